/*
 * Looks up a source id for one video: setVideoId stores the id, buildParams sends it, and the
 * response carries a type and a src_vid.
 */
package yusi.struct.impl;

import yusi.struct.base.RequestParams;
import yusi.struct.base.StructFetcher;
import yusi.struct.bean.JavaBean;
import yusi.util.UrlConfig;

public class StructPlayerVid extends StructFetcher<StructPlayerVid.StructBean> {

    @Override
    protected String getEndpoint() {
        return UrlConfig.srcIdUrl;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("", videoId);
        return params;
    }

    /**
     * Must be called before the request is built; until then videoId is 0.
     */
    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    private long videoId;

    public static class StructBean implements JavaBean {
        public String type;
        public String src_vid;
    }
}
