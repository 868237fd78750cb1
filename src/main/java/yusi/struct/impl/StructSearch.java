/*
 * Sends a search request with no keyword check of its own, so a null or empty keyword goes out as
 * is.
 */
package yusi.struct.impl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import yusi.struct.base.PagedStruct;
import yusi.struct.base.RequestParams;
import yusi.struct.bean.BaseBean;
import yusi.struct.bean.VideoBean;
import yusi.util.UrlConfig;

/**
 * Pages through search results from wordListUrl for the stored keyword, sent as the info
 * parameter. setKeyword replaces the term and calls release(). The total getters read total_pages
 * and total_count straight from each response. The object, including its loaded items, is
 * Parcelable: base state, then items, then keyword, in the same order on write and on read.
 */
public class StructSearch extends PagedStruct<StructSearch.StructBean> implements Parcelable {

    /**
     * Stores the search term and then calls the inherited release().
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        release();
    }

    public boolean isKeywordEmpty() {
        // Both null and "" count as empty.
        return keyword == null || keyword.length() == 0;
    }

    @Override
    public List<?> getItems(StructSearch.StructBean bean) {
        // The response's data array is the page's item list.
        return bean.data;
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.wordListUrl;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("info", keyword);
        return params;
    }

    protected int getTotalPages(StructSearch.StructBean bean) {
        return bean.total_pages;
    }

    protected int getTotalCount(StructSearch.StructBean bean) {
        return bean.total_count;
    }

    private String keyword;

    public static class StructBean extends BaseBean {

        public int total_count;

        public int total_pages;

        public List<VideoBean> data;

    }

    public StructSearch() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state goes first, then items, then keyword; the Parcel constructor reads in
        // exactly this order.
        writeToParcel(dest);
        dest.writeList(this.items);
        dest.writeString(this.keyword);
    }

    protected StructSearch(Parcel in) {
        readFromParcel(in);
        // A new list is created before readList, because readList adds to the list it is given;
        // VideoBean's class loader lets each element be rebuilt.
        this.items = new ArrayList<VideoBean>();
        in.readList(this.items, VideoBean.class.getClassLoader());
        this.keyword = in.readString();
    }

    public static final Creator<StructSearch> CREATOR = new Creator<StructSearch>() {
        @Override
        public StructSearch createFromParcel(Parcel source) {
            return new StructSearch(source);
        }

        @Override
        public StructSearch[] newArray(int size) {
            return new StructSearch[size];
        }
    };
}
