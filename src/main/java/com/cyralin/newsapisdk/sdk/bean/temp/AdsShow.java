/*
 * Mutable holder pairing an ad News item with the View that shows it, its list position and a
 * shown flag; it has no logic beyond its accessors.
 */
package com.cyralin.newsapisdk.sdk.bean.temp;

import android.view.View;

import com.cyralin.newsapisdk.sdk.bean.News;

/**
 * 新闻列表 广告数据展示对象
 */
public class AdsShow {

    // 广告数据
    private News ads;
    //是否已经展示
    private boolean isNotify;
    // 广告展示的view
    private View itemView;
    //广告展示的位置
    private int index;

    public News getAds() {
        return ads;
    }

    public void setAds(News ads) {
        this.ads = ads;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // Puts each field on its own line; itemView prints through View.toString.
        return "AdsShow{" +
                "ads=" + ads +
                ",\n isNotify=" + isNotify +
                ",\n itemView=" + itemView +
                ",\n index=" + index +
                '}';
    }
}
