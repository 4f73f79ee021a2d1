/*
 * Parcelable video item extending Type with a collected flag, a play url, a thumbnail url, upload
 * time and duration strings, and a playback position seekTo. Parcelling writes Type's fields
 * first, then these six in a fixed order that the Parcel constructor reads back the same way.
 * equals and hashCode extend Type's versions with all six fields, and the getClass check keeps a
 * Video from equalling a plain Type.
 */
package com.cyralin.newsapisdk.sdk.bean;

import android.os.Parcel;

public class Video extends Type {

    /** 是否已经被收藏 */
    protected boolean isCollection = false;

    /** 视频播放链接 */
    private String url;
    /** 视频缩略图url */
    private String thumbUrl;
    /** 上传时间 */
    private String upLoadTime;
    /** 视频时长 */
    private String duration;
    /** 用于视频播放 时 记录播放到什么时间 */
    private long seekTo;

    public Video() {
        super();
    }

    /**
     * Order here mirrors writeToParcel exactly; Type's part comes first through super.
     */
    public Video(Parcel in) {
        super(in);
        // writeValue boxes the boolean, so the value read back is a Boolean, which this assignment
        // unboxes.
        this.isCollection = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.url = in.readString();
        this.thumbUrl = in.readString();
        this.upLoadTime = in.readString();
        this.duration = in.readString();
        this.seekTo = in.readLong();
    }

    /**
     * A separate CREATOR is needed so that reading through Video.CREATOR produces a Video with its
     * extra fields, not a Type.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public String getUpLoadTime() {
        return upLoadTime;
    }

    public void setUpLoadTime(String upLoadTime) {
        this.upLoadTime = upLoadTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getSeekTo() {
        return seekTo;
    }

    public void setSeekTo(long seekTo) {
        this.seekTo = seekTo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Paired with readValue in the Parcel constructor; changing one side to writeInt without
        // the other shifts every later read.
        dest.writeValue(this.isCollection);
        dest.writeString(this.url);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.upLoadTime);
        dest.writeString(this.duration);
        dest.writeLong(this.seekTo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Video video = (Video) o;

        // Primitive fields are checked first; the strings are then compared with null equal only
        // to null.
        if (isCollection != video.isCollection) return false;
        if (seekTo != video.seekTo) return false;
        if (url != null ? !url.equals(video.url) : video.url != null) return false;
        if (thumbUrl != null ? !thumbUrl.equals(video.thumbUrl) : video.thumbUrl != null)
            return false;
        if (upLoadTime != null ? !upLoadTime.equals(video.upLoadTime) : video.upLoadTime != null)
            return false;
        return duration != null ? duration.equals(video.duration) : video.duration == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (isCollection ? 1 : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (thumbUrl != null ? thumbUrl.hashCode() : 0);
        result = 31 * result + (upLoadTime != null ? upLoadTime.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        // Folds the 64-bit position into 32 bits by xoring its high and low halves; e.g. seekTo 5
        // contributes 5, and 2^32 contributes 1.
        result = 31 * result + (int) (seekTo ^ (seekTo >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Prints its own fields, then Type's string after the closing brace.
        return "Video{" +
                "isCollection=" + isCollection +
                ", url='" + url + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", upLoadTime='" + upLoadTime + '\'' +
                ", duration='" + duration + '\'' +
                ", seekTo=" + seekTo +
                "} " + super.toString();
    }
}
