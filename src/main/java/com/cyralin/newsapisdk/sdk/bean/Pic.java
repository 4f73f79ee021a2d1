/*
 * Picture entry that adds an image string to Type and keeps it through parcelling.
 */
package com.cyralin.newsapisdk.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片
 *
 */
public class Pic extends Type {

    private String pic;

    public Pic() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type's fields are written first and pic last; Pic(Parcel) reads them in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.pic);
    }

    public Pic(Parcel in) {
        super(in);
        this.pic = in.readString();
    }

    public static final Parcelable.Creator<Pic> CREATOR = new Parcelable.Creator<Pic>() {
        @Override
        public Pic createFromParcel(Parcel source) {
            return new Pic(source);
        }

        @Override
        public Pic[] newArray(int size) {
            return new Pic[size];
        }
    };

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Prints the id inherited from Type along with pic, but none of Type's other fields.
     */
    @Override
    public String toString() {
        return "Pic{" +
                "id='" + id + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
