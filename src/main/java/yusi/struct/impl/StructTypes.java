/*
 * Fetches the list of categories from typeListUrl, each with an id, a name and a picture, all kept
 * as strings.
 */
package yusi.struct.impl;

import java.util.List;

import yusi.struct.base.ListStruct;
import yusi.struct.bean.JavaBean;
import yusi.util.UrlConfig;

public class StructTypes extends ListStruct<StructTypes.StructBean> {

    @Override
    protected String getEndpoint() {
        return UrlConfig.typeListUrl;
    }

    @Override
    public List<?> getItems(StructTypes.StructBean bean) {
        // The items are the type_list array inside the response object.
        return bean.type_list;
    }

    public static class StructBean implements JavaBean {
        public List<StructTypes.StructBean.ItemBean> type_list;

        public static class ItemBean {

            public String id;
            public String name;
            public String picture;
        }
    }
}
