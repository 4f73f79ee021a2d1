/*
 * Parcelable holder for an ad attached to a news item. It carries the ad's slot (index and a
 * position string, normally one of the POSITION_ constants), a report URL, lists of show and click
 * report URLs, and DSP and download flags. Instances are written with writeToParcel and rebuilt
 * through CREATOR and the Parcel constructor, which must read the fields in exactly the order they
 * were written.
 */
package com.cyralin.newsapisdk.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 广告
 */
public class Ads implements Parcelable {

    /**
     * Intended values for position; nothing in this class checks that position is one of them.
     */
    public static final String POSITION_TOP = "top";
    public static final String POSITION_MIDDLE = "middle";
    public static final String POSITION_BOTTOM = "bottom";
    public static final String POSITION_LIST = "list";

    /**
     * 此参数标志位，默认为false
     * 当为true时，表示该广告为DSP广告
     */
    private boolean isDspAD = false;

    private boolean isDownload = false;

    private int index;

    private String position;

    private String reportUrl;

    /**
     * Both report lists start empty rather than null, but their setters store whatever list they
     * are given, including null.
     */
    private ArrayList<String> showReportUrlList = new ArrayList<>();

    private ArrayList<String> clickReportUrlList = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public ArrayList<String> getShowReportUrlList() {
        return showReportUrlList;
    }

    public void setShowReportUrlList(ArrayList<String> showReportUrlList) {
        this.showReportUrlList = showReportUrlList;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public ArrayList<String> getClickReportUrlList() {
        return clickReportUrlList;
    }

    public void setClickReportUrlList(ArrayList<String> clickReportUrlList) {
        this.clickReportUrlList = clickReportUrlList;
    }

    public Ads() {
    }

    public boolean isDspAD() {
        return isDspAD;
    }

    public void setDspAD(boolean dspAD) {
        isDspAD = dspAD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: index, position, reportUrl, the two lists, then the two
        // flags. The Parcel constructor reads in this same sequence, so a new field must be added
        // at the same place in both.
        dest.writeInt(this.index);
        dest.writeString(this.position);
        dest.writeString(this.reportUrl);
        dest.writeList(this.showReportUrlList);
        dest.writeList(this.clickReportUrlList);
        // The flags are written boxed with writeValue, so the reader gets them back as Boolean
        // objects through readValue.
        dest.writeValue(this.isDspAD);
        dest.writeValue(this.isDownload);
    }

    public Ads(Parcel in) {
        this.index = in.readInt();
        this.position = in.readString();
        this.reportUrl = in.readString();
        // readArrayList rebuilds each list from the writeList data; the elements here are strings,
        // so the class loader plays no part in reading them.
        this.showReportUrlList = in.readArrayList(String.class.getClassLoader());
        this.clickReportUrlList = in.readArrayList(String.class.getClassLoader());
        // Casting the Boolean from readValue to boolean unboxes it, which relies on writeToParcel
        // having written a value in this slot.
        this.isDspAD = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.isDownload = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
    }

    public static final Parcelable.Creator<Ads> CREATOR = new Parcelable
            .Creator<Ads>() {
        @Override
        public Ads createFromParcel(Parcel source) {
            return new Ads(source);
        }

        @Override
        public Ads[] newArray(int size) {
            return new Ads[size];
        }
    };

    @Override
    public String toString() {
        return "Ads{" +
                "isDspAD=" + isDspAD +
                ", isDownload=" + isDownload +
                ", index=" + index +
                ", position='" + position + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                ", showReportUrlList=" + showReportUrlList +
                ", clickReportUrlList=" + clickReportUrlList +
                '}';
    }
}
