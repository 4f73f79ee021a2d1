/*
 * Channel tag that adds an isUp flag to SuperType and keeps that flag through parcelling.
 */
package com.cyralin.newsapisdk.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyralin.newsapisdk.sdk.common.base.SuperType;

/**
 * 频道信息
 *
 */
public class ColumnTag extends SuperType {

    private boolean isUp;

    /**
     * The parent fields are read first and isUp last. This mirrors writeToParcel, which writes the
     * parent fields through super before writing isUp, so the two orders must stay in step.
     */
    public ColumnTag(Parcel in) {
        super(in);
        isUp = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
    }

    public ColumnTag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // isUp is boxed by writeValue here and unboxed by the cast in the Parcel constructor.
        dest.writeValue(this.isUp);
    }

    public static final Parcelable.Creator<ColumnTag> CREATOR = new Parcelable
            .Creator<ColumnTag>() {
        @Override
        public ColumnTag createFromParcel(Parcel source) {
            return new ColumnTag(source);
        }

        @Override
        public ColumnTag[] newArray(int size) {
            return new ColumnTag[size];
        }
    };

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    @Override
    public String toString() {
        return "ColumnTag{" +
                "isUp=" + isUp +
                "} " + super.toString();
    }
}
