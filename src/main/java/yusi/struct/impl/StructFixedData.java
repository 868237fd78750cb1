/*
 * Holds a list of videos supplied by the caller instead of fetched: it has no endpoint and
 * getItems returns null, so items come only from addVideos. The base state and items are parceled.
 */
package yusi.struct.impl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import yusi.struct.base.ListStruct;
import yusi.struct.base.StructLoader;
import yusi.struct.bean.JavaBean;
import yusi.struct.bean.VideoBean;

public class StructFixedData extends ListStruct<JavaBean> implements Parcelable {

    @Override
    public List<?> getItems(JavaBean bean) {
        return null;
    }

    @Override
    protected String getEndpoint() {
        return null;
    }

    /**
     * Appends to any existing items and marks the list filled. Status is Success only for a
     * non-empty argument; null or empty gives Empty even when earlier items remain. Returns this
     * so calls can be chained.
     */
    public StructFixedData addVideos(List<VideoBean> results) {
        if (results != null) {
            items.addAll(results);
        }
        filled = true;
        setStatus(results != null && results.size() > 0 ? StructLoader.Status.Status_Success : StructLoader.Status.Status_Empty);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcel(dest);
        dest.writeList(this.items);
    }

    public StructFixedData() {
    }

    protected StructFixedData(Parcel in) {
        readFromParcel(in);
        this.items = in.readArrayList(VideoBean.class.getClassLoader());
    }

    public static final Creator<StructFixedData> CREATOR = new Creator<StructFixedData>() {
        @Override
        public StructFixedData createFromParcel(Parcel source) {
            return new StructFixedData(source);
        }

        @Override
        public StructFixedData[] newArray(int size) {
            return new StructFixedData[size];
        }
    };

}
