/*
 * Requests the client IP from the ip endpoint and exposes it as data.ip on the bean.
 */
package yusi.struct.impl;

import yusi.struct.base.RequestParams;
import yusi.struct.base.StructFetcher;
import yusi.struct.bean.BaseBean;
import yusi.util.UrlConfig;

public class StructAutoIp extends StructFetcher<StructAutoIp.StructBean> {
    @Override
    protected String getEndpoint() {
        return UrlConfig.ipUrl;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("name", "hotdancemv");
        return params;
    }

    public static class StructBean extends BaseBean {
        public DataBean data;

        public static class DataBean {
            public String ip;
        }
    }

}
