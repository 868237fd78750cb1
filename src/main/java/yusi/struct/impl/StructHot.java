/*
 * Fetches a plain list of entries from keysUrl, each carrying a single value string.
 */
package yusi.struct.impl;

import java.util.ArrayList;
import java.util.List;

import yusi.struct.base.ListStruct;
import yusi.struct.bean.JavaBean;
import yusi.util.UrlConfig;

public class StructHot extends ListStruct<StructHot.StructBean> {

    @Override
    public List<?> getItems(StructHot.StructBean bean) {
        // StructBean is itself an ArrayList of ItemBean, so the parsed bean is returned directly
        // as the item list.
        return bean;
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.keysUrl;
    }

    public static class StructBean extends ArrayList<StructHot.StructBean.ItemBean> implements JavaBean {

        public static class ItemBean {
            public String value;
        }

    }


}
