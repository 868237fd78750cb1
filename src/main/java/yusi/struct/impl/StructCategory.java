/*
 * Pages through a category's episode list filtered by a type id and a sub id, and keeps the
 * category's type list for callers. Unlike StructAlbum, totals are read from inside data.
 * setTypeIds releases the loader so the next load starts over with the new filter. The type list,
 * both ids and the items are parceled after the base state.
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

public class StructCategory extends PagedStruct<StructCategory.StructBean> implements Parcelable {
    private long typeId;
    private long typeSubId;
    /**
     * Sub-category list from the response; refreshed only by a first-page load with no sub id.
     */
    public List<StructBean.DataBean.TypeBean> types;

    /**
     * release() cancels any in-flight request for the old filter before the next load uses the new
     * ids.
     */
    public void setTypeIds(long typeId, long subId) {
        this.typeId = typeId;
        this.typeSubId = subId;
        release();
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.tvListAltUrl;
    }

    public List<?> getItems(StructBean bean) {
        return bean.data.episode_list;
    }

    protected int getTotalPages(StructBean bean) {
        return bean.data.total_pages;
    }

    protected int getTotalCount(StructBean bean) {
        return bean.data.total_count;
    }

    protected void onBeanLoaded(boolean cached, StructBean bean) {
        super.onBeanLoaded(cached, bean);
        // Example: page 1 with typeSubId 0 replaces types; page 2, or any page with a sub id set,
        // keeps the earlier list.
        if (getPage() <= 1 && typeSubId == 0) {
            this.types = bean.data.type_list;
        }
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("type_id", typeId);
        params.put("type_subid", typeSubId);
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcel(dest);
        dest.writeList(this.types);
        dest.writeLong(this.typeId);
        dest.writeLong(this.typeSubId);
        dest.writeList(this.items);
    }

    public StructCategory() {
    }

    protected StructCategory(Parcel in) {
        readFromParcel(in);
        this.types = new ArrayList<>();
        in.readList(this.types, StructBean.DataBean.TypeBean.class.getClassLoader());
        this.typeId = in.readLong();
        this.typeSubId = in.readLong();
        this.items = new ArrayList<>();
        in.readList(this.items, VideoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<StructCategory> CREATOR = new Parcelable.Creator<StructCategory>() {
        @Override
        public StructCategory createFromParcel(Parcel source) {
            return new StructCategory(source);
        }

        @Override
        public StructCategory[] newArray(int size) {
            return new StructCategory[size];
        }
    };

    public static class StructBean extends BaseBean {

        public DataBean data;

        public static class DataBean {

            public int total_count;
            public int total_pages;
            public List<TypeBean> type_list;
            public List<VideoBean> episode_list;

            /**
             * Parcels tid before tname, and the constructor reads them in that order.
             */
            public static class TypeBean implements Parcelable {
                public String tname;
                public long tid;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeLong(this.tid);
                    dest.writeString(this.tname);
                }

                public TypeBean() {
                }

                protected TypeBean(Parcel in) {
                    this.tid = in.readLong();
                    this.tname = in.readString();
                }

                public static final Parcelable.Creator<TypeBean> CREATOR = new Parcelable.Creator<TypeBean>() {
                    @Override
                    public TypeBean createFromParcel(Parcel source) {
                        return new TypeBean(source);
                    }

                    @Override
                    public TypeBean[] newArray(int size) {
                        return new TypeBean[size];
                    }
                };
            }
        }
    }

}
