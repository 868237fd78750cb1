/*
 * Pages through search results from searchUrl for a stored keyword, sent as the info parameter. It
 * matches StructSearch in every respect except the endpoint and the absence of an emptiness check.
 * setKeyword replaces the term and calls release(). Page and item totals come straight from each
 * response, and the object is Parcelable with base state, items and keyword kept in one fixed
 * order.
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

public class StructSearchKey extends PagedStruct<StructSearchKey.StructBean> implements Parcelable {

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // release() is called after the keyword changes, so it runs with the new term already in
        // place.
        release();
    }

    @Override
    public List<?> getItems(StructSearchKey.StructBean bean) {
        return bean.data;
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.searchUrl;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("info", keyword);
        return params;
    }

    protected int getTotalPages(StructSearchKey.StructBean bean) {
        return bean.total_pages;
    }

    protected int getTotalCount(StructSearchKey.StructBean bean) {
        return bean.total_count;
    }

    private String keyword;

    public static class StructBean extends BaseBean {

        public int total_count;

        public int total_pages;

        public List<VideoBean> data;

    }

    public StructSearchKey() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (base state, items, keyword) must match the Parcel constructor's read
        // order.
        writeToParcel(dest);
        dest.writeList(this.items);
        dest.writeString(this.keyword);
    }

    protected StructSearchKey(Parcel in) {
        readFromParcel(in);
        // readList fills the list it is given, so an empty ArrayList is created first.
        this.items = new ArrayList<VideoBean>();
        in.readList(this.items, VideoBean.class.getClassLoader());
        this.keyword = in.readString();
    }

    public static final Creator<StructSearchKey> CREATOR = new Creator<StructSearchKey>() {
        @Override
        public StructSearchKey createFromParcel(Parcel source) {
            return new StructSearchKey(source);
        }

        @Override
        public StructSearchKey[] newArray(int size) {
            return new StructSearchKey[size];
        }
    };
}
