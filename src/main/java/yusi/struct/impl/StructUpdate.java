/*
 * Checks for an upgrade by sending a package name to upgradeUrl. The response carries the version
 * number, name, channel, forced version, path and description.
 */
package yusi.struct.impl;

import yusi.struct.base.RequestParams;
import yusi.struct.base.StructFetcher;
import yusi.struct.bean.BaseBean;
import yusi.util.UrlConfig;

public class StructUpdate extends StructFetcher<StructUpdate.StructBean> {

    @Override
    protected String getEndpoint() {
        return UrlConfig.upgradeUrl;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // Any .debug or .test text is stripped, so debug and test builds query under the plain
        // name.
        params.put("app", "com.jufeng.hotdancemv".replace(".debug", "").replace(".test", ""));
        return params;
    }

    public static class StructBean extends BaseBean {

        public StructUpdate.StructBean.DataBean data;

        public static class DataBean {
            public int version;

            public String ver_name;

            public String ver_channel;

            public int ver_force_version;

            public String ver_path;

            public String ver_desc;
        }
    }
}
