/*
 * Holds one list entry's fields and can be parcelled. It is filled through the public fields or
 * through the five-argument constructor. writeToParcel and the Parcel constructor must keep the
 * same field order, and Android uses CREATOR to rebuild the object from an intent or from saved
 * state.
 */
package yusi.struct.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a video list: a video (type 1) or an album (type 1024, with type_ext telling its
 * kind). In search results type1 tells a "video" from an "author".
 */
public class VideoBean implements Parcelable {
    public long id;
    public int type;
    public int type_ext;
    public String type1;
    public String name;
    public String video_name;
    public String tvname;
    public String picture;

    public VideoBean() {
    }

    /**
     * type1, video_name and tvname stay null when the object is built this way.
     */
    public VideoBean(long id, int type, int type_ext, String name, String picture) {
        this.id = id;
        this.type = type;
        this.type_ext = type_ext;
        this.name = name;
        this.picture = picture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, type, type_ext, then the five strings.
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeInt(type_ext);
        dest.writeString(type1);
        dest.writeString(name);
        dest.writeString(video_name);
        dest.writeString(tvname);
        dest.writeString(picture);
    }

    protected VideoBean(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        type_ext = in.readInt();
        type1 = in.readString();
        name = in.readString();
        video_name = in.readString();
        tvname = in.readString();
        picture = in.readString();
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
