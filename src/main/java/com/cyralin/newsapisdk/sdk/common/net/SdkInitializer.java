/*
 * Collects device and SDK configuration into the shared DefaultParameter, then uses a chain of
 * asynchronous calls to turn server time into a signed timestamp that becomes OkHttp's common
 * request parameters. buildParams reads device info and config, validates them, fills the
 * parameters and posts to GET_KEY. A non-empty reply triggers requestServerTime, whose success
 * stores position, server time, encoding number and the boot-relative clock; sendSignedRequest
 * then signs and registers the parameters. buildParams returns before that chain finishes, and an
 * error at either request ends it silently, so that call registers no common parameters. Most
 * state lives in static fields shared by every caller.
 */
package com.cyralin.newsapisdk.sdk.common.net;

import android.content.Context;
import android.os.SystemClock;

import com.cyralin.newsapisdk.framework.log.Logger;
import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.cyralin.newsapisdk.framework.utils.CommonUtils;
import com.cyralin.newsapisdk.sdk.common.convert.DeviceInfoUtils;
import com.cyralin.newsapisdk.sdk.common.convert.IdGenerator;
import com.cyralin.newsapisdk.sdk.common.convert.KeyEncoder;
import com.cyralin.newsapisdk.sdk.common.convert.SignUtils;
import com.cyralin.newsapisdk.sdk.common.convert.SpHelper;
import com.cyralin.newsapisdk.sdk.common.net.callback.RequestCallback;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.global.DFTTSdkConfig;
import com.cyralin.newsapisdk.sdk.serverbean.DfttTimeBean;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class SdkInitializer {
    /**
     * These fields start as the text "null" and are overwritten by buildParams, except position,
     * osVersion and userId, which keep their initial values.
     */
    private static String imei = "null";  //设备编号
    private String device;
    private static String androidId = "null";  //以机器、用户和应用程序签名的组合保持不变的64位数字标识
    private static String appVersion = "null";
    private static String deviceId;
    private static String systemVersion = "null";
    private static String osVersion = "null";
    private String system = "null";
    private String network;
    private static String position = "null";
    private String userId = "null";
    /**
     * The defaults for softType, softName and appQid are replaced unconditionally from the config
     * in buildParams; only appTypeId keeps its default when the config value is empty.
     */
    private static String softType = "TQKBSDK";
    private static String softName = "TQKBSDKAndroid";
    private static String appQid = "app_qid";
    private static String appId;
    private static String appTypeId = "TQKB";
    private String phoneNum = "null";
    /**
     * Static, so setContext on any reference replaces the context used by every later request and
     * SpHelper write.
     */
    private static Context context;
    private static String appKey; //开发者在应用中的标志
    private static volatile SdkInitializer instance;

    /**
     * The context is captured from DFTTSdk only when the instance is first created; later changes
     * there are seen only through setContext.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                    context = DFTTSdk.getInstance().getContext();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBaseUrl(String baseUrl) {
        DefaultParameter.getInstance().setBaseUrl(baseUrl);
    }

    public void setAppId(String appId) {
        // Values set through these delegates are overwritten by buildParams with the config's
        // appId and appKey.
        DefaultParameter.getInstance().setAppId(appId);
    }

    public void setAppKey(String appKey) {
        DefaultParameter.getInstance().setAppKey(appKey);
    }

    /**
     * 设置带后缀的渠道号
     */
    public void setUserIdWithSuffix(String userId) {
        // Stores userId plus a generated suffix as appQid, not as userId; buildParams later
        // replaces appQid with the config value.
        String suffix = IdGenerator.generate();
        DefaultParameter.getInstance().setAppQid(userId + suffix);
    }

    public void setVer(String ver) {
        DefaultParameter.getInstance().setVer(ver);
    }

    /**
     * 创建默认参数
     */
    public DefaultParameter buildParams() {
        final DefaultParameter params = DefaultParameter.getInstance();

        // Device info is read again on every buildParams call, so the static fields reflect the
        // latest call.
        imei = DeviceInfoUtils.getImei(context);
        androidId = DeviceInfoUtils.getAndroidId(context);
        appVersion = DeviceInfoUtils.getAppVersion(context);
        systemVersion = DeviceInfoUtils.getSystemVersion(context);
        deviceId = DeviceInfoUtils.getDeviceModel();
        device = DeviceInfoUtils.getDeviceModel();
        system = DeviceInfoUtils.getSystemName();

        phoneNum = DeviceInfoUtils.getPhoneNum(context);

        network = DeviceInfoUtils.getNetworkType(context);

        DFTTSdkConfig dFTTSdkConfig = DFTTSdk.getInstance().getdFTTSdkConfig();
        appQid = dFTTSdkConfig.getAppQid();
        appId = dFTTSdkConfig.getAppId();
        appKey = dFTTSdkConfig.getAppKey();
        softType = dFTTSdkConfig.getSoftType();
        softName = dFTTSdkConfig.getSoftName();
        // An empty config appTypeId keeps the current value: on the first call that is "TQKB", so
        // an empty config value leaves "TQKB".
        appTypeId = StringUtils.isEmpty(dFTTSdkConfig.getAppTypeId()) ? appTypeId : dFTTSdkConfig.getAppTypeId();

        // Runs before any DefaultParameter write, so a failed check throws
        // IllegalArgumentException with the shared parameters untouched by this call, though the
        // static fields above already hold the new values.
        validateConfig();  //配置验证

        params.setAppQid(appQid);
        params.setUserId(userId);
        params.setIme(imei);
        params.setPosition(position);
        params.setSoftType(softType);
        params.setSoftName(softName);
        params.setAppTypeId(appTypeId);

        params.setAppKey(appKey);
        params.setAppId(appId);
        params.setAppQid(appQid);
        params.setVer(dFTTSdkConfig.getSdkVersionName());
        params.setAppVer(appVersion);
        // os receives the system name, not osVersion.
        params.setOs(system);
        params.setDeviceId(deviceId);
        params.setSystem(system);
        params.setAndroidId(androidId);
        // Replaces the device model set three lines above with the Android id.
        params.setDeviceId(androidId);
        params.setDevice(device);
        params.setPhoneNum(phoneNum);
        params.setNetwork(network);

        // Asynchronous: the method returns params right after queuing this request, before
        // timestamp and code exist.
        OkHttpUtils.post(ApiUrls.GET_KEY) //获取key
                .tag(context)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply body is only tested for being non-empty and is not stored; an
                        // empty body stops the chain here.
                        if (!StringUtils.isEmpty(s)) {
                            requestServerTime(params);
                        }
                    }

                    @Override
                    public void onError(String code, String msg, Call call, Response response, Exception error) {

                    }
                });

        return params;
    }

    /**
     * Checks run in order and the first empty value throws; adsQid is checked here but not copied
     * into the parameters.
     */
    private void validateConfig() {
        if (StringUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("AppId maybe null!!!");
        }

        if (StringUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("AppKey maybe null!!!");
        }

        if (StringUtils.isEmpty(appQid)) {
            throw new IllegalArgumentException("Appqid(渠道号) maybe null!!!");
        }

        if (StringUtils.isEmpty(softType)) {
            throw new IllegalArgumentException("Softtype(软件版本类型) maybe null!!!");
        }

        if (StringUtils.isEmpty(softName)) {
            throw new IllegalArgumentException("Softname(软件版本名称) maybe null!!!");
        }

        String adsQid = DFTTSdk.getInstance().getdFTTSdkConfig().getAdsQid();
        if (StringUtils.isEmpty(adsQid)) {
            throw new IllegalArgumentException("AdsQid(广告渠道id) maybe null!!!");
        }
    }

    /**
     * 请求后台，获取时间等数据
     *
     * @param params 默认参数
     */
    private void requestServerTime(final DefaultParameter params) {
        OkHttpUtils.post(ApiUrls.SERVER_TIME) //获取服务器时间
                .tag(context)
                .execute(new RequestCallback<DfttTimeBean>() {
                    @Override
                    public void onSuccess(DfttTimeBean data, Call call, Response response) {
                        // A null body leaves every time field unchanged and skips signing.
                        if (CommonUtils.isNull(data)) {
                            return;
                        }

                        DfttTimeBean.PositionBean position = data.getPosition();
                        if (!CommonUtils.isNull(position)) {
                            params.setPosition(position.getCityname());
                            //保存省份和城市
                            SpHelper.put(context, "postion_province", position.getProvname());
                            // These preference keys are written with this exact spelling, so any
                            // reader must use the same keys.
                            SpHelper.put(context, "postion_city", position.getCityname());
                        }

                        // ts and number are stored together so the later timestamp is encoded with
                        // the number the server sent alongside that time.
                        long ts = data.getTs();
                        int number = data.getNumber();
                        params.setUrlTime(ts);
                        params.setSubNumber(number);

                        // Captured when the reply is handled, so elapsed time is counted from
                        // here; sendSignedRequest subtracts it from a later reading.
                        long currentTime = SystemClock.elapsedRealtime(); //系统开机时间 毫秒值
                        params.setSystemUpTime(currentTime);

                        Logger.d("ts>>" + ts + "\n currentTime>>" + currentTime);

                        sendSignedRequest();
                    }

                    @Override
                    public void onError(String code, String msg, Call call, Response response, Exception error) {

                    }
                });
    }

    private void sendSignedRequest() {
        HttpParams httpParams = new HttpParams();

        // Network type is read again here, so it reflects the moment of signing rather than the
        // buildParams call.
        String network = DeviceInfoUtils.getNetworkType(context);
        DefaultParameter params = DefaultParameter.getInstance();
        params.setNetwork(network);
        // Filled only when empty, so an sdkVer set earlier survives.
        if (StringUtils.isEmpty(params.getSdkVer())) {
            params.setSdkVer(DeviceInfoUtils.getSdkVer(params.getVer()));
        }
        String ime = params.getIme();
        String appqid = params.getAppQid();
        String appKey = params.getAppKey();
        long systemUpTime = params.getSystemUpTime();
        long urlTime = params.getUrlTime();
        int subnumber = params.getSubNumber();
        // Example: systemUpTime 50000 ms, urlTime 1000 and a reading of 53500 ms give (53500 -
        // 50000) / 1000 = 3 with integer division, so currentTime becomes 1003.
        long currentTime = SystemClock.elapsedRealtime(); //系统开机时间 毫秒值
        // 由服务器时间加上之后经过的秒数得到当前时间
        currentTime = (currentTime - systemUpTime) / 1000 + urlTime;
        // The encoded form is stored and signed; ts below carries the plain seconds.
        String timeStamp = KeyEncoder.encode(String.valueOf(currentTime), subnumber);
        params.setTimestamp(timeStamp);

        // The signature is computed over ime, appQid, appKey and the encoded timestamp, in that
        // order; any change to these values needs a new call here.
        params.setCode(SignUtils.sign(ime, appqid, appKey, timeStamp));


        //参数赋值 有些已经初始化赋值过了
        httpParams.put("softtype", params.getSoftType());
        httpParams.put("softname", params.getSoftName());
        httpParams.put("apptypeid", params.getAppTypeId());
        httpParams.put("ver", params.getVer());
        httpParams.put("sdkver", params.getSdkVer());
        httpParams.put("os", params.getOs());
        httpParams.put("appver", params.getAppVer());
        httpParams.put("device", params.getDevice());
        httpParams.put("deviceid", params.getDeviceId());
        httpParams.put("position", params.getPosition());
        httpParams.put("network", params.getNetwork());
        httpParams.put("ime", ime);
        httpParams.put("appqid", params.getAppQid());
        // ts is the plain computed seconds, while code was signed over the encoded timestamp.
        httpParams.put("ts", String.valueOf(currentTime));
        httpParams.put("key", String.valueOf(appKey));
        httpParams.put("code", params.getCode());

        // Hands the signed set to OkHttpUtils as common parameters for its later requests.
        OkHttpUtils.getInstance().addCommonParams(httpParams);
    }

}
