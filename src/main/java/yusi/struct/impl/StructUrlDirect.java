/*
 * Fetches data for one video from videoUrl. setVideoId must be called before the request is built.
 */
package yusi.struct.impl;

import java.util.HashMap;

import yusi.struct.base.RequestParams;
import yusi.struct.base.StructFetcher;
import yusi.struct.bean.JavaBean;
import yusi.util.UrlConfig;

public class StructUrlDirect extends StructFetcher<StructUrlDirect.StructBean> {

    @Override
    protected String getEndpoint() {
        return UrlConfig.videoUrl;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("", videoId);
        return params;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    private long videoId;

    /**
     * A String-to-String map, so whatever keys the response holds are kept without fixed fields.
     */
    public static class StructBean extends HashMap<String, String> implements JavaBean {
    }

}
