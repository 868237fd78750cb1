/*
 * Pages through a list filtered by a single type, sent as a GET so the parameters go into the URL.
 * Totals and the items sit at the top level of the response, the items in list. Unlike the other
 * parcelable structs, it writes its own fields before the base state, and the Parcel constructor
 * reads them in that same order.
 */
package yusi.struct.impl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import yusi.struct.base.PagedStruct;
import yusi.struct.base.RequestParams;
import yusi.struct.bean.JavaBean;
import yusi.struct.bean.VideoBean;
import yusi.util.UrlConfig;

public class StructCategoryOld extends PagedStruct<StructCategoryOld.StructBean> implements Parcelable {
    private long type;

    public void setType(long type) {
        this.type = type;
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.lists2016Url;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("type", type);
        return params;
    }

    @Override
    protected boolean isGetRequest() {
        return true;
    }

    public List<?> getItems(StructBean bean) {
        return bean.list;
    }

    protected int getTotalPages(StructBean bean) {
        return bean.total_pages;
    }

    protected int getTotalCount(StructBean bean) {
        return bean.total_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.type);
        dest.writeList(this.items);
        writeToParcel(dest);
    }

    public StructCategoryOld() {
    }

    protected StructCategoryOld(Parcel in) {
        this.type = in.readLong();
        this.items = in.readArrayList(VideoBean.class.getClassLoader());
        readFromParcel(in);
    }

    public static final Parcelable.Creator<StructCategoryOld> CREATOR = new Parcelable.Creator<StructCategoryOld>() {
        @Override
        public StructCategoryOld createFromParcel(Parcel source) {
            return new StructCategoryOld(source);
        }

        @Override
        public StructCategoryOld[] newArray(int size) {
            return new StructCategoryOld[size];
        }
    };

    public static class StructBean implements JavaBean {

        public int total_pages;
        public int total_count;
        public List<VideoBean> list;
    }

}
