/*
 * Parcelable category bean on top of SuperType that adds a picture url, an order index, a resource
 * id, a list of child Type entries and a StatisticsLog. When parcelling, SuperType's part goes
 * first and then these five fields follow in one fixed order, so reading and writing must change
 * together. equals and hashCode both start from SuperType's result and cover the same five fields.
 */
package com.cyralin.newsapisdk.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyralin.newsapisdk.sdk.common.base.SuperType;

import java.util.ArrayList;

public class Type extends SuperType {

    /**
     * 图片链接地址
     */
    protected String picUrl;
    /**
     * 顺序类别 index
     */
    protected int index;
    /**
     * 图片ID
     */
    protected int resId;
    /**
     * 存放二级分类列表
     */
    protected ArrayList<Type> tempTypeList = new ArrayList<>();

    /**
     * 统计的日志信息
     */
    private StatisticsLog statisticsLog;

    public Type() {
        super();
    }

    public Type(String newsTypeId) {
        super(newsTypeId);
    }

    public Type(String newsTypeId, String newsTypeTitle, String newsTypeName) {
        super(newsTypeId, newsTypeTitle, newsTypeName);
    }

    /**
     * Must read in exactly the order writeToParcel writes; any mismatch shifts every later value.
     */
    public Type(Parcel in) {
        super(in);
        this.picUrl = in.readString();
        this.index = in.readInt();
        this.resId = in.readInt();
        // Type's class loader lets nested child Type entries be rebuilt, so children can hold
        // children of their own. A null list written here reads back as null, replacing the empty
        // default.
        this.tempTypeList = in.readArrayList(Type.class.getClassLoader());
        this.statisticsLog = in.readParcelable(StatisticsLog.class.getClassLoader());
    }

    /**
     * Parcel uses this to rebuild a Type; Video declares its own so that reading a Video parcel
     * yields a Video.
     */
    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public ArrayList<Type> getTempTypeList() {
        return tempTypeList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTempTypeList(ArrayList<Type> tempTypeList) {
        this.tempTypeList = tempTypeList;
    }

    public StatisticsLog getStatisticsLog() {
        return statisticsLog;
    }

    public void setStatisticsLog(StatisticsLog statisticsLog) {
        this.statisticsLog = statisticsLog;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.picUrl);
        dest.writeInt(this.index);
        dest.writeInt(this.resId);
        dest.writeList(this.tempTypeList);
        // Passes PARCELABLE_WRITE_RETURN_VALUE to the log whatever flags the caller gave.
        dest.writeParcelable(this.statisticsLog, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a Type never equals a Video, even when their shared fields
        // match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Type type = (Type) o;

        if (resId != type.resId) return false;
        if (index != type.index) return false;
        if (picUrl != null ? !picUrl.equals(type.picUrl) : type.picUrl != null) return false;
        // List equality compares the children element by element through their own equals.
        if (tempTypeList != null ? !tempTypeList.equals(type.tempTypeList) : type.tempTypeList != null)
            return false;
        return statisticsLog != null ? statisticsLog.equals(type.statisticsLog) : type.statisticsLog == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike; each step is result * 31
        // plus the field's hash, with 0 for null.
        int result = super.hashCode();
        result = 31 * result + (picUrl != null ? picUrl.hashCode() : 0);
        result = 31 * result + resId;
        result = 31 * result + index;
        result = 31 * result + (tempTypeList != null ? tempTypeList.hashCode() : 0);
        result = 31 * result + (statisticsLog != null ? statisticsLog.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Type{" +
                "picUrl='" + picUrl + '\'' +
                ", resId=" + resId +
                ", index=" + index +
                ", tempTypeList=" + tempTypeList +
                ", statisticsLog=" + statisticsLog +
                "} " + super.toString();
    }
}
