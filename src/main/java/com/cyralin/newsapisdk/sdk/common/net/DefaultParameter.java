/*
 * Holds the common request parameters as one process-wide object: device and app identity, channel
 * and version fields, plus the server-time fields used to build a signed timestamp. getInstance
 * creates it lazily with double-checked locking. SdkInitializer fills it through the setters, then
 * reads urlTime, systemUpTime and subNumber back to compute the encoded timestamp and code. Every
 * field is public as well as exposed by a getter and setter, and no accessor synchronizes, so
 * writes from network callbacks and reads elsewhere are not coordinated.
 */
package com.cyralin.newsapisdk.sdk.common.net;

import com.cyralin.newsapisdk.sdk.common.convert.KeyEncoder;

/**
 * 网络请求默认参数
 */
public class DefaultParameter {
    /**
     * 基础地址
     */
    public String baseUrl;
    /**
     * 安卓设备IMEI
     */
    public String ime;
    /**
     * SdkInitializer.buildParams copies its own userId here, a field that starts as the text
     * "null" and is not reassigned in that class.
     */
    public String userId;
    /**
     * 渠道号
     */
    public String appQid;
    /**
     * 软件版本名称
     */
    public String softName;
    /**
     * 软件版本类型
     */
    public String softType;
    /**
     * 地理位置
     */
    public String position;
    /**
     * App类型id
     */
    public String appTypeId;
    /**
     * 请求签名
     */
    public String code;
    /**
     * 平台SDK版本号
     */
    public String sdkVer;
    /**
     * 系统版本
     */
    public String system;
    /**
     * 手机操作系统的发行版本
     */
    public String os;
    /**
     * 版本号
     */
    public String ver;
    /**
     * app版本
     */
    public String appVer;
    /**
     * 联网方式
     */
    public String network;
    /**
     * 设备型号
     */
    public String device;
    /**
     * 安卓id
     */
    public String androidId;
    /**
     * 设备id
     */
    public String deviceId;
    /**
     * app key
     */
    public String appKey;
    /**
     * Written by SdkInitializer.setAppId and again by buildParams from the SDK config, so the
     * config value wins once buildParams runs.
     */
    public String appId;
    /**
     * 手机号
     */
    public String phoneNum;
    //编码后的时间戳
    public String timestamp;

    /**
     * volatile lets the unlocked first check in getInstance see either null or a fully constructed
     * object.
     */
    private static volatile DefaultParameter instance;
    /**
     * 绝对时间
     */
    public long absoluteTime;
    /**
     * 时间戳编码参数
     */
    public int subNumber = KeyEncoder.DEFAULT_NUMBER;
    /**
     * 请求url获取的接口时间
     */
    public long urlTime;
    /**
     * 获取服务器时间时系统开机到当时的毫秒数
     */
    private long systemUpTime;


    public static DefaultParameter getInstance() {
        if (instance == null) {
            // The second null check under the lock stops two threads that both saw null from each
            // creating an instance; once created, calls skip the lock entirely.
            synchronized (DefaultParameter.class) {
                if (instance == null) {
                    instance = new DefaultParameter();
                }
            }
        }
        return instance;
    }

    /**
     * 返回设备型号
     */
    public String getDevice() {
        // buildParams sets this to the device model reported by DeviceInfoUtils.
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * 返回sdk的版本号
     */
    public String getSdkVer() {
        // Empty until sendSignedRequest derives it from ver, which it does only while this is
        // still empty.
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }


    /**
     * 返回编码后的时间戳
     */
    public String getTimestamp() {
        // The encoded form from KeyEncoder, not the plain seconds; sendSignedRequest sends the
        // plain seconds as ts and feeds this encoded value into the signature.
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 请求签名
     */
    public String getCode() {
        // Signature over ime, appQid, appKey and the encoded timestamp, so it is stale whenever
        // any of those four change, until sendSignedRequest runs again.
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return 服务器返回的时间戳
     */
    public long getUrlTime() {
        // Server time from the SERVER_TIME response, used as seconds: sendSignedRequest adds whole
        // elapsed seconds to it.
        return urlTime;
    }

    public void setUrlTime(long urlTime) {
        this.urlTime = urlTime;
    }

    /**
     * 对时间编码所用的参数
     */
    public void setSubNumber(int subNumber) {
        // Starts at KeyEncoder.DEFAULT_NUMBER and is replaced by the number in the server-time
        // response; it is passed to KeyEncoder.encode along with the time.
        this.subNumber = subNumber;
    }

    public int getSubNumber() {
        return subNumber;
    }

    /**
     * @return 绝对时间
     */
    public long getAbsoluteTime() {
        return absoluteTime;
    }

    public void setAbsoluteTime(long absoluteTime) {
        this.absoluteTime = absoluteTime;
    }

    /**
     * 联网状态
     */
    public String getNetwork() {
        // Set in buildParams and refreshed on each sendSignedRequest call.
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * 手机号
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * userid
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 基础地址
     */
    public String getBaseUrl() {
        // Only SdkInitializer.setBaseUrl writes this; buildParams leaves it as it is.
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 安卓id
     */
    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * 系统版本号
     */
    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    /**
     * 渠道号
     */
    public String getAppQid() {
        return appQid;
    }

    /**
     * Receives the config channel id in buildParams, or a value plus an IdGenerator suffix from
     * SdkInitializer.setUserIdWithSuffix, whichever ran last.
     */
    public void setAppQid(String appqid) {
        this.appQid = appqid;
    }

    /**
     * App类型id
     */
    public String getAppTypeId() {
        return appTypeId;
    }

    public void setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
    }

    /**
     * 版本号
     */
    public String getVer() {
        // buildParams stores the config's SDK version name here.
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * 操作系统
     */
    public String getOs() {
        // buildParams stores the system name here, the same value it puts in system.
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }


    /**
     * app版本
     */
    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    /**
     * 设备id
     */
    public String getDeviceId() {
        // buildParams ends by storing the Android id here, replacing the device model it wrote a
        // few lines earlier.
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 软件版本名称
     */
    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    /**
     * 软件版本类型
     */
    public String getSoftType() {
        return softType;
    }

    public void setSoftType(String softtype) {
        this.softType = softtype;
    }

    /**
     * 地理位置
     */
    public String getPosition() {
        // Starts from SdkInitializer's position, the text "null", and becomes the city name once a
        // server-time response carries a position.
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * 手机IMEI
     */
    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }

    /**
     * app键
     */
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * app id
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 上次更新时间
     *
     * @return 系统开机毫秒数
     */
    public long getSystemUpTime() {
        return systemUpTime;
    }

    /**
     * 设置上次更新时间
     */
    public void setSystemUpTime(long systemUpTime) {
        // Takes the SystemClock.elapsedRealtime milliseconds captured when the server time
        // arrived; that clock counts from boot and ignores wall-clock changes, so its difference
        // to a later reading gives the time elapsed since urlTime.
        this.systemUpTime = systemUpTime;
    }

    @Override
    public String toString() {
        // Prints every field except the singleton reference, using lowercase request-style labels
        // for the names.
        return "DfttDefaultParameter{" +
                "baseurl='" + baseUrl + '\'' +
                ", userid='" + userId + '\'' +
                ", app_id='" + appId + '\'' +
                ", app_key='" + appKey + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", ime='" + ime + '\'' +
                ", position='" + position + '\'' +
                ", softtype='" + softType + '\'' +
                ", softname='" + softName + '\'' +
                ", appqid='" + appQid + '\'' +
                ", apptypeid='" + appTypeId + '\'' +
                ", ver='" + ver + '\'' +
                ", os='" + os + '\'' +
                ", appver='" + appVer + '\'' +
                ", deviceid='" + deviceId + '\'' +
                ", device='" + device + '\'' +
                ", system='" + system + '\'' +
                ", androidid='" + androidId + '\'' +
                ", network='" + network + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", absolutetime=" + absoluteTime +
                ", subnumber=" + subNumber +
                ", urltime=" + urlTime +
                ", code='" + code + '\'' +
                ", sdkver='" + sdkVer + '\'' +
                ", systemUpTime=" + systemUpTime +
                '}';
    }
}
