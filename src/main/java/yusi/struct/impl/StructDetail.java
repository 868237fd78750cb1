/*
 * Loads one item's detail: an info block, a two-level map keyed by scene, and a list of related
 * videos that become the list items. onBeanLoaded copies info and the map onto public fields so
 * callers can read them without the bean. Only the id and the related items survive parceling.
 */
package yusi.struct.impl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

import yusi.struct.base.ListStruct;
import yusi.struct.base.RequestParams;
import yusi.struct.bean.JavaBean;
import yusi.struct.bean.VideoBean;
import yusi.util.UrlConfig;

public class StructDetail extends ListStruct<StructDetail.StructBean> implements Parcelable {
    private long id;

    /**
     * Null until a detail load succeeds; hasInfo tests it.
     */
    public StructBean.InfoBean info;
    /**
     * Outer keys come from scene_to_id in the response, each mapping to an inner map of ItemBean.
     */
    public Map<String, Map<String, StructBean.ItemBean>> sceneToId;

    /**
     * Read by buildParams for the next request, so set it before loading.
     */
    public void setId(long id) {
        this.id = id;
    }

    public boolean hasInfo() {
        return info != null;
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.detailUrl;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("id", id);
        return params;
    }

    @Override
    public List<?> getItems(StructBean bean) {
        return bean.relative;
    }

    @Override
    protected void onBeanLoaded(boolean cached, StructBean bean) {
        super.onBeanLoaded(cached, bean);
        this.info = bean.info;
        this.sceneToId = bean.scene_to_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only base state, the id and related items are parceled; info and sceneToId are not, so
        // they are null after restore.
        writeToParcel(dest);
        dest.writeLong(this.id);
        dest.writeList(this.items);
    }

    public StructDetail() {
    }

    protected StructDetail(Parcel in) {
        readFromParcel(in);
        this.id = in.readLong();
        // Read with VideoBean's loader, matching the list written in writeToParcel.
        this.items = in.readArrayList(VideoBean.class.getClassLoader());
    }

    public static final Creator<StructDetail> CREATOR = new Creator<StructDetail>() {
        @Override
        public StructDetail createFromParcel(Parcel source) {
            return new StructDetail(source);
        }

        @Override
        public StructDetail[] newArray(int size) {
            return new StructDetail[size];
        }
    };

    public static class StructBean implements JavaBean {

        public InfoBean info;
        public Map<String, Map<String, ItemBean>> scene_to_id;
        public List<VideoBean> relative;

        public static class InfoBean {
            public String author;
            public String create_time;
            public String duration;
            public String score;
            public String introduction;
            public String name;
            public int hit;
            public String num_watch;
            public String update_time;
            public boolean has_new;
            public String update_info;
            public String picture;
            public Map<String, String> type;
            public String when_to_play;
        }

        public static class ItemBean {
            public long id;
            public String video_name;
            public String url;
            public String duration;
            public String info;
        }
    }
}
