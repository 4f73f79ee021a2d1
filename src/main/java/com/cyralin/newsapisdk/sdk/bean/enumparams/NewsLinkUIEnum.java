/*
 * Route targets for a tapped news item, parcelled as their ordinal number.
 */
package com.cyralin.newsapisdk.sdk.bean.enumparams;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻列表点击 新闻路由uienum 跳转不同的页面
 */
public enum NewsLinkUIEnum implements Parcelable{

    /** 无 ui 跳转*/
    NONE,
    /**刷新列表*/
    REFRESH_LIST,
    /** 本地视频 */
    VIDEO_LOCAL,
    /** 正常文章 */
    NORMAL,
    /** 图集 */
    GALLERY,
    /** H5 页面 */
    H5,
    /** 广告 */
    AD;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written and reading indexes values(), so reordering or inserting
        // constants changes what a stored number decodes to. A number outside the range throws
        // ArrayIndexOutOfBoundsException.
        dest.writeInt(this.ordinal());
    }

    public static final Creator<NewsLinkUIEnum> CREATOR = new Creator<NewsLinkUIEnum>() {
        @Override
        public NewsLinkUIEnum createFromParcel(Parcel in) {
            return NewsLinkUIEnum.values()[in.readInt()];
        }

        @Override
        public NewsLinkUIEnum[] newArray(int size) {
            return new NewsLinkUIEnum[size];
        }
    };
}
