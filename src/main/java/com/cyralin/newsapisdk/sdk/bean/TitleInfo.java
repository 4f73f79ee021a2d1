/*
 * Serializable title or channel entry with a type, name, request URL, an open flag (isup), a main
 * type, a column type, a selection state, a sort id, and badge and download flags. String fields
 * start as empty strings and numeric fields at 0 or false, so an instance built with the default
 * constructor has no null fields until a setter stores one. The integer constants give the values
 * used for the recommend, search and subscription states.
 */
package com.cyralin.newsapisdk.sdk.bean;

import java.io.Serializable;

public class TitleInfo implements Serializable , Cloneable {

    /**
     * The serial version is fixed, so serialized instances stay readable while the fields stay
     * compatible; changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = -6946927775805445220L;


    /**
    *	推荐类型
    */
    public static final int RECOMMENT = 0;

    /**
     *	搜索类型
     */
    public static final int SEARCH = 1;

    /**
     *	订阅类型
     */
    public static final int SUBSCRIBT = 1;

    /**
     *	未订阅
     */
    public static final int UNSUBSCRIBT = 0;


    /**
    *标题类型
    */
    private String type = "";

    /**
    *标题名称
     */
    private String name = "";

    /**
    *请求链接地址
    */
    private String url = "";

    /**
     *是否开放
     */
    private int isup = 0;

    /**
     *主频道类型
     */
    private String maintype = "";

    /**
     *频道类别
     */
    private Integer columntype = 0;

    /*
    * 记录该选项是否被选中
    * */
    public Integer selected = 0;

    /**
     * Boxed like columntype and selected, so the setters accept null and the getters then return
     * null, and unboxing that result at a call site throws.
     */
    private Integer sortid = 0;

    private boolean showbadge = false;

    private boolean needDownLoad = false;

    private boolean downloadsucess = false;


    public TitleInfo()
    {
    }
    /**
     * Leaves maintype, selected and the other fields at their defaults; super() here is the Object
     * constructor.
     */
    public TitleInfo(String type,String name, String url, int isup)
    {
        super();
        this.type = type;
        this.name = name;
        this.url = url;
        this.isup = isup;
    }

    /**
     * Unlike the four-argument constructor, this one sets selected (boxed from the int) and
     * maintype, and leaves isup at 0.
     */
    public TitleInfo(String type, String name, String url, int selected, String maintype)
    {
        super();
        this.type = type;
        this.name = name;
        this.url = url;
        this.maintype = maintype;
        this.selected = selected;
    }

    public boolean isNeedDownLoad()
    {
        return needDownLoad;
    }
    public void setNeedDownLoad(boolean needDownLoad)
    {
        this.needDownLoad = needDownLoad;
    }


    public String getType()
    {
        return type;
    }
    public void setType(String type)
    {
        this.type = type;
    }
    public String getName()
    {
        return name;
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public String getUrl()
    {
        return url;
    }
    public void setUrl(String url)
    {
        this.url = url;
    }

    public Integer getSortid() {
        return sortid;
    }

    public void setSortid(Integer sortid) {
        this.sortid = sortid;
    }

    public boolean isDownloadsucess() {
        return downloadsucess;
    }

    public void setDownloadsucess(boolean downloadsucess) {
        this.downloadsucess = downloadsucess;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public int getIsup() {
        return isup;
    }

    public void setIsup(int isup) {
        this.isup = isup;
    }

    public CharSequence get(int location) {
        return null;
    }

    public Integer getColumntype() {
        return columntype;
    }

    public void setColumntype(Integer columntype) {
        this.columntype = columntype;
    }

    public boolean isShowbadge() {
        return showbadge;
    }

    public void setShowbadge(boolean showbadge) {
        this.showbadge = showbadge;
    }

    public String getMaintype() {
        return maintype;
    }

    public void setMaintype(String maintype) {
        this.maintype = maintype;
    }
}
