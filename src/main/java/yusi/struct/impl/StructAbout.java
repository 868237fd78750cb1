/*
 * Fetches the about-us text and two qq fields; because isCacheable is true, a cached copy is
 * replayed on the first load.
 */
package yusi.struct.impl;

import yusi.struct.base.RequestParams;
import yusi.struct.base.StructFetcher;
import yusi.struct.bean.JavaBean;
import yusi.util.UrlConfig;

public class StructAbout extends StructFetcher<StructAbout.StructBean> {

    @Override
    protected boolean isCacheable() {
        return true;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("appname", "hotdancemv");
        return params;
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.aboutUsUrl;
    }

    public static class StructBean implements JavaBean {
        public String qq1;
        public String qq2;
        public String about;
    }
}
