/*
 * Sends one video id to clickUrl. The id is fixed at construction, and the response is typed only
 * as JavaBean.
 */
package yusi.struct.impl;

import yusi.struct.base.RequestParams;
import yusi.struct.base.StructFetcher;
import yusi.struct.bean.JavaBean;
import yusi.util.UrlConfig;

public class VideoIdStruct extends StructFetcher<JavaBean> {

    @Override
    protected String getEndpoint() {
        return UrlConfig.clickUrl;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("", videoId);
        return params;
    }

    private long videoId;

    /**
     * The id is set once here and cannot be changed afterwards.
     */
    public VideoIdStruct(long videoId) {
        this.videoId = videoId;
    }
}
