/*
 * Posts the channel code, package name and app name on top of the common parameters, and reads
 * back a qq string and a total count.
 */
package yusi.struct.impl;

import yusi.struct.base.RequestParams;
import yusi.struct.base.StructFetcher;
import yusi.struct.bean.BaseBean;
import yusi.util.AppChannel;
import yusi.util.UrlConfig;

public class StructConfig extends StructFetcher<StructConfig.StructBean> {

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("code", AppChannel.getInstance().getChannel());
        // Any ".debug" or ".test" in the package name is removed, so those builds report the same
        // name.
        params.put("baoname", "com.example.hotdancemv".replace(".debug", "").replace(".test", ""));
        params.put("appname", "hotdancemv");
        return params;
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.moreCheckUrl;
    }

    public static class StructBean extends BaseBean {
        public String qq;
        public int total_count;
    }

}
