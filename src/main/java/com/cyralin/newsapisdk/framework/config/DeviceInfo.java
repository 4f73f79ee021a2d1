/*
 * Holds a snapshot of device and app details, filled by collect from telephony and Wi-Fi services,
 * display metrics, Build fields and the package manager, then read through getters. Values that
 * come back null or empty are replaced with fixed placeholder strings, and the numeric fields
 * start at -1 until collect sets them. The setters are public, so callers can overwrite any
 * collected value.
 */
package com.cyralin.newsapisdk.framework.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DeviceInfo {
    private String imei = null;
    private String appName = null;
    private String macAddress = null;
    private String appLabel = null;
    private String packageName = null;
    private String versionName = null;
    /**
     * Stays -1 if the package lookup in collect fails.
     */
    private int versionCode = -1;
    private String osName ="android";
    private String sdkVersion = null;
    private String model = null;
    private int screenWidth = -1;
    private int screenHeight = -1;
    private String density = "";
    private float scaledDensity = 0;


    public float getScaledDensity() {
        return scaledDensity;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setScaledDensity(float scaledDensity) {
        this.scaledDensity = scaledDensity;
    }

    public String getSimSerial() {
        return simSerial;
    }

    public void setSimSerial(String simSerial) {
        this.simSerial = simSerial;
    }

    /**
     * Declared after its accessors, and holds the empty string until collect replaces it.
     */
    private String simSerial = "";

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getModel() {
        // Spaces become underscores again on read, e.g. "model X 2" reads as "model_X_2", though
        // collect already stores it that way.
        return model.replace(" "  , "_");
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String getPackageName() {
        return packageName;
    }




    public String getAppName() {
        return appName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * The context's telephony and Wi-Fi services are used without null checks. Each call
     * overwrites the values it reads, but leaves appName and osName as they are.
     */
    protected void collect(Context context) {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        String imeiStr = tel.getDeviceId();
        String simSerial = tel.getSimSerialNumber();
        // A null device ID, or a null or empty SIM serial, is replaced with a fixed placeholder,
        // so these getters return non-null text after collect.
        setImei(null == imeiStr ? "000000000000000" : imeiStr);
        setSimSerial(simSerial == null || "".equalsIgnoreCase(simSerial)? "xxxxxxxxxxxxxxxxxxxx" : simSerial);

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getConnectionInfo is used directly, and a null or empty MAC falls back to a placeholder
        // of zeros.
        String macAddress = wifi.getConnectionInfo().getMacAddress();
        // 获取Mac
        setMacAddress(macAddress == null || "".equalsIgnoreCase(macAddress) ? "00:00:00:00:00:00" : macAddress);

        // 获取屏幕
        setScreenHeight(dm.heightPixels);
        setScreenWidth(dm.widthPixels);
        // Density is kept as text, e.g. 2.0 becomes "2.0", while scaledDensity stays a float.
        setDensity("" + dm.density);
        setScaledDensity(dm.scaledDensity);


        // Model
        setModel(Build.MODEL.replace(" "  , "_"));

        // 获取OsVersion
        setSdkVersion("" + Build.VERSION.SDK_INT);

        // PackageName
        setPackageName(context.getApplicationInfo().packageName);


        // Uses the package name set just above. If the lookup fails, versionName and versionCode
        // keep their earlier values, which on the first call are null and -1.
        try{
            setVersionName(context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            setVersionCode(context.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }

        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            // Reads the packageName field, which this method set a few steps earlier.
            ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            setAppLabel(pm.getApplicationLabel(ai).toString());
        } catch (PackageManager.NameNotFoundException e) {
            // Without application info the label falls back to the package name, so collect still
            // sets appLabel.
            setAppLabel(getPackageName());
        }
    }
}
