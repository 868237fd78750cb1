/*
 * Loads one album's episode list page by page through PagedStruct, sending the album id along with
 * the inherited paging parameters. Total pages and count come from the top level of the response,
 * the episodes from data.episode_list. The base state, album id and loaded items are parceled so
 * the list survives a restore.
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

public class StructAlbum extends PagedStruct<StructAlbum.StructBean> implements Parcelable {
    private long albumId;

    /**
     * Set it before loading; it is read only when buildParams builds the next request.
     */
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("album_id", albumId);
        return params;
    }

    protected int getTotalPages(StructBean bean) {
        return bean.total_pages;
    }

    protected int getTotalCount(StructBean bean) {
        return bean.total_count;
    }

    public List<?> getEpisodes(StructBean bean) {
        return bean.data.episode_list;
    }

    @Override
    protected String getEndpoint() {
        return UrlConfig.albumListUrl;
    }

    @Override
    public List getItems(StructBean bean) {
        return getEpisodes(bean);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcel(dest);
        dest.writeLong(this.albumId);
        dest.writeList(this.items);
    }

    public StructAlbum() {
    }

    protected StructAlbum(Parcel in) {
        readFromParcel(in);
        this.albumId = in.readLong();
        // Items are read with VideoBean's class loader because the episode lists hold VideoBean
        // entries.
        this.items = new ArrayList<>();
        in.readList(this.items, VideoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<StructAlbum> CREATOR = new Parcelable.Creator<StructAlbum>() {
        @Override
        public StructAlbum createFromParcel(Parcel source) {
            return new StructAlbum(source);
        }

        @Override
        public StructAlbum[] newArray(int size) {
            return new StructAlbum[size];
        }
    };

    public static class StructBean extends BaseBean {
        public int total_pages;
        public int total_count;
        public DataBean data;

        public static class DataBean {
            public List<VideoBean> episode_list;

        }
    }
}
