/*
 * Fetches promoted apps from the market endpoint with no parameters. It exposes the answer's data
 * list as its items, with each load replacing the last.
 */
package yusi.struct.impl;

import java.util.List;

import yusi.struct.base.ListStruct;
import yusi.struct.base.RequestParams;
import yusi.struct.bean.JavaBean;
import yusi.util.UrlConfig;

/**
 * The app market's list of promoted apps.
 */
public class StructDangbeiPromote extends ListStruct<StructDangbeiPromote.StructBean> {

    @Override
    public List<?> getItems(StructBean bean) {
        // A missing data field gives null, which ListStruct treats as no items to add.
        return bean.data;
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.marketPromoteUrl;
    }

    @Override
    protected RequestParams buildParams() {
        // Empty params: the request sends no parameters to the endpoint.
        return new RequestParams();
    }

    public static class StructBean implements JavaBean {
        public List<ItemBean> data;

        public static class ItemBean {
            public String baoming;
            public String appico;
            public String apptitle;
            public String view;
        }
    }
}
