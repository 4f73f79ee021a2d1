/*
 * Core news item passed between components as a Parcelable. It extends Type with a display type
 * (one of the TYPE_ constants, with TYPE_COUNT giving eight kinds), a link UI enum, text fields,
 * an optional video, picture lists, tags, the owning channel, an optional ad and a force-to-top
 * flag. writeToParcel and the Parcel constructor form one sequence that must match field for
 * field. equals and hashCode cover the same set of fields plus the Type part, so items that
 * compare equal also hash alike.
 */
package com.cyralin.newsapisdk.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyralin.newsapisdk.sdk.bean.enumparams.NewsLinkUIEnum;

import java.util.ArrayList;

/**
 * 新闻，基础Bean对象
 *
 */
public class News extends Type {

    /**
     * 新闻列表显示类型
     */
    //普通新闻:
    //单纯文本
    public static final int TYPE_NORMAL = 0;
    //单图
    public static final int TYPE_SINGLE_PIC = 1;
    //三图
    public static final int TYPE_THREE_PIC = 2;
    //视频
    public static final int TYPE_VIDEO = 3;
    //图集
    public static final int TYPE_GALLERY = 4;
    //topic类型
    public static final int TYPE_TOPIC = 5;
    //广告类型
    public static final int TYPE_AD = 6;
    //H5全链接
    public static final int TYPE_TAG = 7;

    /**
     * 新闻列表类型总数:
     */
    public static final int TYPE_COUNT = 7 + 1;

    /**
     * 新闻类型，目前有 0:单纯文本；1：单图（包括大小图）;2：三图;3:视频;4:图集;6:广告；7:H5全链接
     */
    private int displayType = TYPE_NORMAL;

    /**
     * 新挂内链UI显示enum
     */
    private NewsLinkUIEnum newsLinkUIEnum = NewsLinkUIEnum.NORMAL;

    /**
     * 新闻来源
     */
    private String source;
    /**
     * 新闻内容介绍
     */
    private String content;
    /**
     * 新闻发布时间
     */
    private String publishTime;
    /**
     * 新闻阅读数
     */
    private String readNum;
    /**
     * 新闻评论数
     */
    private String comentNum;
    /**
     * 新闻视频
     */
    private Video video;

    /**
     * 拼装的图集数据
     */
    private ArrayList<Pic> gallery = new ArrayList<>();

    /**
     * 页面包含图集数据
     */
    private ArrayList<Pic> urlCotentGallery = new ArrayList<>();
    /**
     * 底部标签内容
     */
    private ArrayList<Type> tags = new ArrayList<>();

    /**
     * 图集的数量
     */
    private String picNum;
    /**
     * 该新闻所在频道
     */
    private ColumnTag columnTag;

    /**
     * May be null; writeParcelable, equals and hashCode all handle a null ad.
     */
    private Ads ads;

    /**
     * 是否强制在顶部显示
     */
    private boolean isForceInTop = false;

    /**
     * Fields keep their initial values: displayType is TYPE_NORMAL, newsLinkUIEnum is NORMAL, the
     * picture and tag lists are empty and isForceInTop is false.
     */
    public News() {
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getComentNum() {
        return comentNum;
    }

    public void setComentNum(String commentNum) {
        this.comentNum = commentNum;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public ArrayList<Pic> getGallery() {
        return gallery;
    }

    public void setGallery(ArrayList<Pic> gallery) {
        this.gallery = gallery;
    }

    public ArrayList<Type> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Type> tags) {
        this.tags = tags;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * No range check is made; values outside TYPE_NORMAL to TYPE_TAG (0 to 7) are stored as given.
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public NewsLinkUIEnum getNewsLinkUIEnum() {
        return newsLinkUIEnum;
    }

    /**
     * The value must not be null before parcelling, because writeToParcel calls writeToParcel on
     * the enum itself.
     */
    public void setNewsLinkUIEnum(NewsLinkUIEnum newsLinkUIEnum) {
        this.newsLinkUIEnum = newsLinkUIEnum;
    }

    public ArrayList<Pic> getUrlCotentGallery() {
        return urlCotentGallery;
    }

    public void setUrlCotentGallery(ArrayList<Pic> urlCotentGallery) {
        this.urlCotentGallery = urlCotentGallery;
    }

    public ColumnTag getColumnTag() {
        return columnTag;
    }

    public void setColumnTag(ColumnTag columnTag) {
        this.columnTag = columnTag;
    }

    public String getPicNum() {
        return picNum;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public Ads getAds() {
        return ads;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    public boolean isForceInTop() {
        return isForceInTop;
    }

    public void setForceInTop(boolean forceInTop) {
        isForceInTop = forceInTop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Type part is written first and then this class's fields, which is why the Parcel
        // constructor calls super(in) first. Every later step must line up one to one with the
        // reads in that constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.displayType);
        dest.writeString(this.source);
        dest.writeString(this.content);
        dest.writeString(this.publishTime);
        dest.writeString(this.readNum);
        dest.writeString(this.comentNum);
        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE and is passed on to the nested
        // Video's own writeToParcel. A null video is recorded as null and comes back as null from
        // readParcelable.
        dest.writeParcelable(this.video, 1);
        // The three lists go through writeList, which records each element's class so
        // readArrayList can rebuild the Pic and Type objects with the given class loaders.
        dest.writeList(this.gallery);
        dest.writeList(this.urlCotentGallery);
        dest.writeList(this.tags);
        dest.writeParcelable(this.columnTag, 1);
        dest.writeString(this.picNum);
        // The enum writes itself instead of going through writeParcelable. No null marker or class
        // name is written, so it is read back directly through NewsLinkUIEnum.CREATOR.
        this.newsLinkUIEnum.writeToParcel(dest, flags);
        dest.writeParcelable(this.ads, 1);
        dest.writeValue(this.isForceInTop);
    }

    public News(Parcel in) {
        super(in);
        this.displayType = in.readInt();
        this.source = in.readString();
        this.content = in.readString();
        this.publishTime = in.readString();
        this.readNum = in.readString();
        this.comentNum = in.readString();
        this.video = in.readParcelable(Video.class.getClassLoader());
        this.gallery = in.readArrayList(Pic.class.getClassLoader());
        this.urlCotentGallery = in.readArrayList(Pic.class.getClassLoader());
        this.tags = in.readArrayList(Type.class.getClassLoader());
        this.columnTag = in.readParcelable(ColumnTag.class.getClassLoader());
        this.picNum = in.readString();
        // This read mirrors the direct enum write: it takes the data straight from the current
        // parcel position, not through readParcelable.
        this.newsLinkUIEnum = NewsLinkUIEnum.CREATOR.createFromParcel(in);
        this.ads = in.readParcelable(Ads.class.getClassLoader());
        // readValue yields the Boolean written by writeValue, and the cast unboxes it.
        this.isForceInTop = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * Two items are equal only if they are of exactly the same class (an instance of a subclass
     * never equals a News), their Type parts are equal, and every field is equal, with null
     * matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        News news = (News) o;

        if (displayType != news.displayType) return false;

        if (isForceInTop != news.isForceInTop) return false;
        // Enum constants are singletons, so comparing references is enough.
        if (newsLinkUIEnum != news.newsLinkUIEnum) return false;
        if (source != null ? !source.equals(news.source) : news.source != null) return false;
        if (content != null ? !content.equals(news.content) : news.content != null) return false;
        if (publishTime != null ? !publishTime.equals(news.publishTime) : news.publishTime != null) {
            return false;
        }
        if (readNum != null ? !readNum.equals(news.readNum) : news.readNum != null) return false;
        if (comentNum != null ? !comentNum.equals(news.comentNum) : news.comentNum != null) {
            return false;
        }
        if (video != null ? !video.equals(news.video) : news.video != null) return false;
        // List equality checks the elements one by one in order, so the same pictures in a
        // different order make two items unequal.
        if (gallery != null ? !gallery.equals(news.gallery) : news.gallery != null) return false;
        if (urlCotentGallery != null ? !urlCotentGallery.equals(news.urlCotentGallery)
                : news.urlCotentGallery != null) {
            return false;
        }
        if (tags != null ? !tags.equals(news.tags) : news.tags != null) return false;
        if (picNum != null ? !picNum.equals(news.picNum) : news.picNum != null) return false;
        if (columnTag != null ? !columnTag.equals(news.columnTag) : news.columnTag != null) {
            return false;
        }
        return ads != null ? ads.equals(news.ads) : news.ads == null;

    }

    /**
     * The hash combines the Type hash and every field that equals compares, multiplying by 31 at
     * each step and counting null as 0. For example, a Type hash of 10 and a displayType of 1 give
     * 31 * 10 + 1 = 311 after the first step, before the enum's hash is mixed in.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + displayType;
        result = 31 * result + (newsLinkUIEnum != null ? newsLinkUIEnum.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (publishTime != null ? publishTime.hashCode() : 0);
        result = 31 * result + (readNum != null ? readNum.hashCode() : 0);
        result = 31 * result + (comentNum != null ? comentNum.hashCode() : 0);
        result = 31 * result + (video != null ? video.hashCode() : 0);
        result = 31 * result + (gallery != null ? gallery.hashCode() : 0);
        result = 31 * result + (urlCotentGallery != null ? urlCotentGallery.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (picNum != null ? picNum.hashCode() : 0);
        result = 31 * result + (columnTag != null ? columnTag.hashCode() : 0);
        result = 31 * result + (ads != null ? ads.hashCode() : 0);
        // The boolean adds 1 or 0.
        result = 31 * result + (isForceInTop ? 1 : 0);
        return result;
    }

    /**
     * All fields are listed, followed by the Type description from super.toString().
     */
    @Override
    public String
    toString() {
        return "News{"
                + "displayType=" + displayType
                + ", newsLinkUIEnum=" + newsLinkUIEnum
                + ", source='" + source + '\''
                + ", content='" + content + '\''
                + ", publishTime='" + publishTime + '\''
                + ", readNum='" + readNum + '\''
                + ", comentNum='" + comentNum + '\''
                + ", video=" + video
                + ", gallery=" + gallery
                + ", urlCotentGallery=" + urlCotentGallery
                + ", tags=" + tags
                + ", picNum='" + picNum + '\''
                + ", columnTag=" + columnTag
                + ", ads=" + ads
                + ", isForceInTop=" + isForceInTop
                + "} "
                + super.toString();
    }


}
