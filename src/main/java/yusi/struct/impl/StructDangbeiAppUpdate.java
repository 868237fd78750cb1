package yusi.struct.impl;

import java.util.HashMap;
import java.util.Map;

import yusi.struct.base.RequestParams;
import yusi.struct.base.StructFetcher;
import yusi.struct.bean.JavaBean;
import yusi.util.UrlConfig;

/**
 * The app market's update info for one package: its answer maps "1" to the latest release
 * (appcode, downurl, baoming, banben).
 */
public class StructDangbeiAppUpdate extends StructFetcher<StructDangbeiAppUpdate.StructBean> {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Map<String, Object> getData() {
        // Returns the loaded bean itself; changing the map changes the struct's data.
        return bean;
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.marketUpdateUrl;
    }

    @Override
    protected RequestParams buildParams() {
        // Built from scratch, so packagename is the only parameter sent.
        RequestParams params = new RequestParams();
        params.put("packagename", packageName);
        return params;
    }

    /**
     * A plain map, since the answer is keyed by strings such as "1".
     */
    public static class StructBean extends HashMap<String, Object> implements JavaBean {
    }
}
