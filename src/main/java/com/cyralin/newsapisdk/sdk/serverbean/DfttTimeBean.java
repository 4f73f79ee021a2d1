/*
 * Holds the server time reply as filled by Gson, with getters only and a nested PositionBean for
 * the province and city names.
 */
package com.cyralin.newsapisdk.sdk.serverbean;

import java.io.Serializable;

/**
 * 服务器时间接口返回数据（Gson 解析）：ts 为秒，number 为时间戳编码参数，position 为所在地
 */
public class DfttTimeBean implements Serializable {

    /**
     * Gson fills fields by matching JSON keys to these names. If a key is missing, ts and number
     * stay 0 and position stays null.
     */
    private long ts;
    private int number;
    private PositionBean position;

    public long getTs() {
        return ts;
    }

    public int getNumber() {
        return number;
    }

    public PositionBean getPosition() {
        return position;
    }

    /**
     * Also filled by Gson; provname and cityname stay null when the reply omits them.
     */
    public static class PositionBean implements Serializable {
        private String provname;
        private String cityname;

        public String getProvname() {
            return provname;
        }

        public String getCityname() {
            return cityname;
        }
    }
}
