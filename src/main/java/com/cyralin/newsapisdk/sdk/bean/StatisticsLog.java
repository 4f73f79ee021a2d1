/*
 * Parcelable record of the data for a statistics event about one list item. It holds the
 * recommendation type and URL, hot and push markers, supTop and subType strings, the page and item
 * index, the related News, its layout position as a NetPageIndex, and a flag that says whether
 * click statistics are sent. It is filled through setters and passed between components by
 * parcelling, where writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.cyralin.newsapisdk.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyralin.newsapisdk.sdk.bean.temp.NetPageIndex;

/**
 * 埋点bean
 *
 */
public class StatisticsLog implements Parcelable {

    //该推荐项的名字
    private String recommendType;
    //该推荐项所指向的链接
    private String recommendUrl;
    //是否是热文
    private String isHot;
    //是否是推送
    protected String isPush;

    /**
     * Protected like isPush, subType, news and pageIndex, so subclasses can read or set it
     * directly.
     */
    protected String supTop;

    protected String subType;

    /**
     * 当前页面
     */
    private int page = 1;

    /**
     * The whole News item this record refers to; it may be null and is parcelled as a nested
     * Parcelable.
     */
    protected News news;

    /**
     * 第几条
     */
    private int index;
    /**
     * 布局位置索引
     */
    protected NetPageIndex pageIndex;
    /**
     * 用于标识是否需要发送点击统计
     * true  发送点击统计
     * false 不发送点击统计
     */
    private boolean isClickStaticWork = true;


    /**
     * Only this constructor creates a fresh NetPageIndex. An instance built from a Parcel gets
     * whatever was written instead, which is null if pageIndex was null at write time.
     */
    public StatisticsLog() {
        pageIndex = new NetPageIndex();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is page, index, the six strings, news, pageIndex and then the flag, which is
        // not the order in which the fields are declared. The Parcel constructor follows this
        // write order, not the field order.
        dest.writeInt(this.page);
        dest.writeInt(this.index);
        dest.writeString(this.recommendType);
        dest.writeString(this.recommendUrl);
        dest.writeString(this.isHot);
        dest.writeString(this.isPush);
        dest.writeString(this.supTop);
        dest.writeString(this.subType);
        // Nested Parcelables are written with flag 1 (PARCELABLE_WRITE_RETURN_VALUE) and read back
        // with their own class loaders, so News and NetPageIndex must each provide a CREATOR.
        dest.writeParcelable(this.news, 1);
        dest.writeParcelable(this.pageIndex, 1);
        dest.writeValue(this.isClickStaticWork);
    }

    public StatisticsLog(Parcel in) {
        this.page = in.readInt();
        this.index = in.readInt();
        this.recommendType = in.readString();
        this.recommendUrl = in.readString();
        this.isHot = in.readString();
        this.isPush = in.readString();
        this.supTop = in.readString();
        this.subType = in.readString();
        this.news = in.readParcelable(News.class.getClassLoader());
        this.pageIndex = in.readParcelable(NetPageIndex.class.getClassLoader());
        // Unboxes the Boolean written by writeValue.
        this.isClickStaticWork = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
    }

    public static final Parcelable.Creator<StatisticsLog> CREATOR = new Parcelable
            .Creator<StatisticsLog>() {
        @Override
        public StatisticsLog createFromParcel(Parcel source) {
            return new StatisticsLog(source);
        }

        @Override
        public StatisticsLog[] newArray(int size) {
            return new StatisticsLog[size];
        }
    };

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public String getSupTop() {
        return supTop;
    }

    public void setSupTop(String supTop) {
        this.supTop = supTop;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public NetPageIndex getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(NetPageIndex pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPage() {
        return page;
    }

    /**
     * page starts at 1, not 0, and the value set here is not checked.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isClickStaticWork() {
        return isClickStaticWork;
    }

    public void setClickStaticWork(boolean clickStaticWork) {
        isClickStaticWork = clickStaticWork;
    }

    /**
     * Prints only the string fields, page, index and the flag, leaving out news and pageIndex; the
     * numeric fields are separated by line breaks.
     */
    @Override
    public String toString() {
        return "StatisticsLog{" +
                "recommendType='" + recommendType + '\'' +
                ", recommendUrl='" + recommendUrl + '\'' +
                ", isHot='" + isHot + '\'' +
                ", isPush='" + isPush + '\'' +
                ", supTop='" + supTop + '\'' +
                ", subType='" + subType + '\'' +
                ",\npage=" + page +
                ",\n index=" + index +
                ",\n isClickStaticWork=" + isClickStaticWork +
                '}';
    }
}
