/*
 * Base model for typed items, made of seven string fields and a selected flag, parcelled in a
 * fixed order. The Parcel constructor must read exactly what writeToParcel writes, in the same
 * order. A subclass adds its fields after super.writeToParcel and reads them after super(in).
 * equals and hashCode use all eight fields and require the same runtime class, so toggling
 * selected changes both the equality and the hash of an item.
 */
package com.cyralin.newsapisdk.sdk.common.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类型基类：id、标题、名称、类型、类型id、缩略图、显示时间和选中状态。
 * writeToParcel 与 Parcel 构造方法按同一顺序读写，子类在其后追加自己的字段。
 */
public abstract class SuperType implements Parcelable {

    protected String id;
    protected String title;
    protected String name;
    protected String type;
    protected String typeId;
    protected String thumbnail;
    protected String displayTime;
    protected boolean selected;

    public SuperType() {
    }

    /**
     * Fields not passed here stay null, and selected stays false.
     */
    public SuperType(String typeId) {
        this.typeId = typeId;
    }

    public SuperType(String typeId, String title, String name) {
        this.typeId = typeId;
        this.title = title;
        this.name = name;
    }

    /**
     * Read in the same order that writeToParcel writes; readString returns null for a string
     * written as null, so null fields survive the round trip.
     */
    protected SuperType(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.typeId = in.readString();
        this.thumbnail = in.readString();
        this.displayTime = in.readString();
        // The flag travels as one byte: 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.typeId);
        dest.writeString(this.thumbnail);
        dest.writeString(this.displayTime);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the decimal text, so 3 becomes "3". getType then returns a String, and equals
     * compares it with types that were set as text.
     */
    public void setType(int type) {
        this.type = String.valueOf(type);
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The runtime classes must match, so instances of two different subclasses are never
        // equal, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        SuperType that = (SuperType) o;

        if (selected != that.selected) return false;
        // Null-safe comparison: two null ids match, while a null and a non-null id do not; the
        // checks below follow the same pattern.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (typeId != null ? !typeId.equals(that.typeId) : that.typeId != null) return false;
        if (thumbnail != null ? !thumbnail.equals(that.thumbnail) : that.thumbnail != null) return false;
        return displayTime != null ? displayTime.equals(that.displayTime) : that.displayTime == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier of 31, and a null field adds 0. Example: with every field null
        // and selected true, each step gives 0 until the last, which gives 31 × 0 + 1 = 1.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (typeId != null ? typeId.hashCode() : 0);
        result = 31 * result + (thumbnail != null ? thumbnail.hashCode() : 0);
        result = 31 * result + (displayTime != null ? displayTime.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Always prints the name "SuperType", even for a subclass, and lists only the fields
        // declared here.
        return "SuperType{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", typeId='" + typeId + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", displayTime='" + displayTime + '\'' +
                ", selected=" + selected +
                '}';
    }
}
