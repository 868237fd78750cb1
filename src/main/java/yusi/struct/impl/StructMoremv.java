/*
 * Fetches a list of app entries from moreIndexUrl. The request carries the channel code and a
 * package name, and the items are read from data.app_list.
 */
package yusi.struct.impl;

import java.util.List;

import yusi.struct.base.ListStruct;
import yusi.struct.base.RequestParams;
import yusi.struct.bean.BaseBean;
import yusi.util.AppChannel;
import yusi.util.UrlConfig;

public class StructMoremv extends ListStruct<StructMoremv.StructBean> {

    @Override
    public List<?> getItems(StructMoremv.StructBean bean) {
        return bean.data.app_list;
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.moreIndexUrl;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // The channel comes from the AppChannel singleton each time the request is built.
        params.put("code", AppChannel.getInstance().getChannel());
        // Any .debug or .test text is stripped, so the plain package name is always sent.
        params.put("baoname", "com.jufeng.hotdancemv".replace(".debug", "").replace(".test", ""));
        return params;
    }

    public static class StructBean extends BaseBean {

        public int total_count;
        public int total_pages;
        public StructMoremv.StructBean.DataBean data;

        public static class DataBean {
            public List<StructMoremv.StructBean.ItemBean> app_list;
        }

        public static class ItemBean {
            public String appname;
            public String appico;
            public String appurl;
            public String appinfo;
            public String downurl;
            public String baoming;
            public String appid;
        }
    }
}
