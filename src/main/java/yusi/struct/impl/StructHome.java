/*
 * Pages through a video listing whose source depends on typeId. When typeId is 0 it reads the
 * index endpoint and its recommend_list. Any other typeId reads the tv list, filtered by type_id
 * and, when sortByHit is set, ordered by hit. getEndpoint, buildParams and getItems all branch on
 * the same typeId, so they stay consistent. onBeanLoaded keeps the category list from the first
 * page, and the whole object, including loaded items, is written to and read from a Parcel in one
 * fixed field order.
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

public class StructHome extends PagedStruct<StructHome.StructBean> implements Parcelable {

    @Override
    protected String getEndpoint() {
        return typeId == 0 ? UrlConfig.indexUrl : UrlConfig.tvListUrl;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // With typeId 0 no filter or ordering is sent, so sortByHit has no effect on the index
        // request.
        if(typeId != 0) {
            params.put("type_id", typeId);
            if(sortByHit) {
                params.put("order", "hit");
            }
        }
        return params;
    }

    public List<?> getItems(StructHome.StructBean bean) {
        // Must pick the same list that getEndpoint chose for this typeId; the other list field is
        // not read.
        return typeId == 0 ? bean.data.recommend_list : bean.data.tv_list;
    }

    protected int getTotalPages(StructHome.StructBean bean) {
        return bean.total_pages;
    }

    protected int getTotalCount(StructHome.StructBean bean) {
        return bean.total_count;
    }

    protected void onBeanLoaded(boolean cached, StructHome.StructBean bean) {
        super.onBeanLoaded(cached, bean);
        // Only the first page, with a non-null type_list, replaces types, so later pages and
        // responses without a list keep the earlier categories.
        if(getPage() <= 1 && null != bean.data.type_list) {
            types = bean.data.type_list;
        }
    }

    public boolean isFirstTypeSelected() {
        // && binds tighter than ||, so this is true when typeId is 0, or when types is non-empty
        // and its first tid equals typeId. Example: first tid 5 and typeId 5 gives true; typeId 7
        // gives false.
        return types != null && types.size() > 0 && types.get(0).tid == typeId || typeId == 0;
    }

    public void setType(long id, boolean hit) {
        typeId = id;
        sortByHit = hit;
        // release() runs only after both fields are updated, so anything it triggers sees the new
        // type and ordering.
        release();
    }

    /**
     * 0 selects the index listing; any other value is sent as type_id.
     */
    public long typeId;
    private boolean sortByHit;
    public List<StructHome.StructBean.DataBean.TypeBean> types;

    public static class StructBean extends BaseBean {
        public int total_count;
        public int total_pages;
        public StructHome.StructBean.DataBean data;

        public static class DataBean {
            public List<StructHome.StructBean.DataBean.TypeBean> type_list;
            public List<VideoBean> recommend_list;

            public List<VideoBean> tv_list;

            public static class TypeBean implements Parcelable {
                public long tid;

                public String tname;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // tid is written before tname, and the Parcel constructor reads them back in
                    // that same order.
                    dest.writeLong(this.tid);
                    dest.writeString(this.tname);
                }

                public TypeBean() {
                }

                protected TypeBean(Parcel in) {
                    this.tid = in.readLong();
                    this.tname = in.readString();
                }

                public static final Creator<TypeBean> CREATOR = new Creator<TypeBean>() {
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

    public StructHome() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state is written first, then the fields in this order, which the Parcel constructor
        // below must mirror exactly.
        writeToParcel(dest);
        dest.writeLong(this.typeId);
        // The boolean travels as an int, 1 or 0, and is read back as true when the int is greater
        // than 0.
        dest.writeInt(this.sortByHit ? 1 : 0);
        dest.writeList(this.types);
        dest.writeList(this.items);
    }

    protected StructHome(Parcel in) {
        readFromParcel(in);
        this.typeId = in.readLong();
        this.sortByHit = in.readInt() > 0;
        // Fresh lists are created before readList, because readList adds to the list it is given.
        this.types = new ArrayList<StructHome.StructBean.DataBean.TypeBean>();
        in.readList(this.types, StructHome.StructBean.DataBean.TypeBean.class.getClassLoader());
        this.items = new ArrayList<VideoBean>();
        in.readList(this.items, VideoBean.class.getClassLoader());
    }

    public static final Creator<StructHome> CREATOR = new Creator<StructHome>() {
        @Override
        public StructHome createFromParcel(Parcel source) {
            return new StructHome(source);
        }

        @Override
        public StructHome[] newArray(int size) {
            return new StructHome[size];
        }
    };


}
