/*
 * Collects device, network and app facts as strings for request parameters. Each static method
 * reads one value from Android system services, Settings, Build, or the framework's AppInfoUtils
 * and CommonUtils helpers. The telephony and Wi-Fi lookups catch any exception and map it, or a
 * null result, to an empty string. The class keeps no state, so the methods can be called in any
 * order.
 */
package com.cyralin.newsapisdk.sdk.common.convert;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyralin.newsapisdk.framework.utils.AppInfoUtils;
import com.cyralin.newsapisdk.framework.utils.CommonUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 设备信息（请求参数用）；取不到时返回 ""
 */
public class DeviceInfoUtils {

    /** 设备 IMEI（需要 READ_PHONE_STATE 权限） */
    public static String getImei(Context context) {
        // Any exception is caught and becomes "", such as a denied phone permission or a null
        // service; a null IMEI becomes "" through defaultString.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return StringUtils.defaultString(tm.getImei());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This lookup has no try block, unlike the telephony lookups; only a null ANDROID_ID is mapped
     * to "".
     */
    public static String getAndroidId(Context context) {
        return StringUtils.defaultString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getAppVersion(Context context) {
        return AppInfoUtils.getVersionName(context);
    }

    /**
     * The context argument is not used; the value comes from CommonUtils.
     */
    public static String getSystemVersion(Context context) {
        return CommonUtils.getSystemVersion();
    }

    public static String getDeviceModel() {
        return CommonUtils.getModel();
    }

    public static String getSystemName() {
        return "Android";
    }

    public static String getModel() {
        return CommonUtils.getModel();
    }

    public static String getOsVersion() {
        // Reads the release string from Build directly, not through CommonUtils.getSystemVersion
        // as getSystemVersion does.
        return Build.VERSION.RELEASE;
    }

    /** 本机号码（需要电话权限） */
    public static String getPhoneNum(Context context) {
        // A denied permission, any other exception and a null number all yield "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return StringUtils.defaultString(tm.getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 联网方式："wifi"、"2g"、"3g"、"4g"，无网络或其他类型为 ""
     */
    public static String getNetworkType(Context context) {
        // A null ConnectivityManager, or no active connected network, gives "" before the type is
        // inspected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Only mobile connections are mapped further; every other connection type yields "".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        // Maps the mobile subtype to a generation, e.g. NETWORK_TYPE_HSPA gives "3g" and
        // NETWORK_TYPE_EDGE gives "2g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            // Any subtype not listed above, including NETWORK_TYPE_UNKNOWN, falls through to "".
            default:
                return "";
        }
    }

    public static String getVendor(Context context) {
        return CommonUtils.getManufacturer();
    }

    public static String getMacAddress(Context context) {
        try {
            // Gets the Wi-Fi service from the application context; a null service or null info
            // throws inside the try and returns "".
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            return StringUtils.defaultString(info.getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /** 运营商编码（MCC+MNC，如 46000） */
    public static String getOperatorType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null operator code or any exception maps to "", as in the other telephony lookups.
            return StringUtils.defaultString(tm.getSimOperator());
        } catch (Exception e) {
            return "";
        }
    }

    /** SDK 版本参数：版本名中的小数点换为 0（与广告参数中 appver 的写法相同），如 1.6.2 → 10602 */
    public static String getSdkVer(String ver) {
        // Only the dots are replaced, so "2.10.1" becomes "201001"; StringUtils.replace returns
        // null for a null version.
        return StringUtils.replace(ver, ".", "0");
    }
}
