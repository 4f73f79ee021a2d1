/*
 * Queries Android system services for device and app state: network connectivity and type, running
 * tasks and services, the local IP address, external storage and package signatures. The public
 * methods are independent static calls. The one chain is getLocalIp, which tries the Wi-Fi address
 * first and then falls back to scanning network interfaces. The task and service checks see only
 * what ActivityManager returns to this app.
 */
package com.cyralin.newsapisdk.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class SystemUtils {

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The equality plus the second isConnected term reduces to both being true; an available
        // but unconnected network gives false, and so does no active network.
        return info != null && (info.isAvailable() == info.isConnected()
                && info.isConnected());
    }

    /**
     * 判断一个Activity界面是否在栈顶
     */
    public static boolean isActivityOnTop(Context context, Class<?> cls) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the top activity of the first task returned. contains also matches any
        // class name that includes cls's name, such as an inner class, and an empty task list
        // throws IndexOutOfBoundsException.
        return am.getRunningTasks(1).get(0).topActivity
                .getClassName().contains(cls.getName());
    }

    /**
     * 判断一个包名是否在某个task的栈顶， 如判断微信是否处于前台界面 <uses-permission
     * android:name="android.permission.GET_TASKS" />
     *
     * @param packName <p/>
     *                 true 包名对应的task在栈顶 false
     */
    public static boolean isPackageInTasks(Context context, String packName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am
                .getRunningTasks(1000);
        Iterator<ActivityManager.RunningTaskInfo> iter = tasks.iterator();
        // Checks the top activity of up to 1000 tasks with a substring test, so passing "com.ab"
        // also matches the package "com.abc".
        while (iter.hasNext()) {
            if (iter.next().topActivity.getPackageName().contains(packName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断某个Service是否在运行
     */
    public static boolean isServiceRunning(Context ctx, Class<?> cls) {
        ActivityManager am = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = am
                .getRunningServices(1000);
        for (Iterator<ActivityManager.RunningServiceInfo> iterator = runningServices
                .iterator(); iterator.hasNext(); ) {
            ActivityManager.RunningServiceInfo runningServiceInfo = iterator
                    .next();
            // Compares the whole class name, ignoring case, across at most 1000 running services;
            // a matching service in any process counts.
            if (runningServiceInfo.service.getClassName().equalsIgnoreCase(
                    cls.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断一个包名是否在task的最上层栈顶， <uses-permission
     * android:name="android.permission.GET_TASKS" />
     *
     * @param packName <p/>
     *                 true 包名对应的task在栈顶 false
     */
    public static boolean isPackageOnTop(Context context, String packName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am
                .getRunningTasks(1);
        // Same substring test as isPackageInTasks, limited to the single topmost task.
        Iterator<ActivityManager.RunningTaskInfo> iter = tasks.iterator();
        while (iter.hasNext()) {
            if (iter.next().topActivity.getPackageName().contains(packName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查找本应用的进程
     *
     * @return 进程的importance为IMPORTANCE_BACKGROUND时返回true，否则false
     */

    private boolean isAppForeground(Context ctx) {
        ActivityManager am = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(ctx.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkType(Context ctx) {

        String netType = "";
        ConnectivityManager conn = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null) {
            // Mobile networks of any generation map to "2G/3G/4G" and Wi-Fi maps to "WIFI"; any
            // other type, or no active network, gives "".
            int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {// 手机网络
                netType = "2G/3G/4G";
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            }
        }

        return netType;
    }

    /**
     * 获取本机IP
     */
    public static String getLocalIp(Context ctx) {

        String ipString = getWifiIp(ctx);
        // A null or "" result from getWifiIp, as when Wi-Fi has no address, triggers the interface
        // scan.
        if (TextUtils.isEmpty(ipString)) {
            ipString = getHostIp();
        }

        return ipString;
    }

    private static String getWifiIp(Context ctx) {
        String ipString = null;
        try {
            WifiManager mWifiManager = (WifiManager) ctx
                    .getSystemService(Context.WIFI_SERVICE);

            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            int ip = mWifiInfo.getIpAddress();
            // The address int holds the first octet in its lowest byte, so the shifts read bytes
            // from low to high: an int whose low byte is 10 gives a string starting with "10.". A
            // value of 0 means no Wi-Fi address and leaves the result null, and any exception also
            // yields null.
            if (ip != 0) {
                ipString = String.format("%d.%d.%d.%d",
                        (ip & 0xff),
                        (ip >> 8 & 0xff),
                        (ip >> 16 & 0xff),
                        (ip >> 24 & 0xff));
            }

        } catch (Exception e) {

        }

        return ipString;

    }

    // 获取设备的IP地址（第一个非回环地址）
    private static String getHostIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    // Returns the first non-loopback address in enumeration order, which can be
                    // IPv6 and can belong to any interface; null when there is none or the
                    // enumeration fails.
                    if (!ia.isLoopbackAddress()) {
                        return ia.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    /**
     * @description 是否有sd卡
     */
    public static boolean isSdCardMounted() {
        String status = Environment.getExternalStorageState();
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so read-only media, reported as
        // "mounted_ro", counts as not mounted.
        return status.equalsIgnoreCase("mounted");
    }

    /**
     * @description 获取sd卡路径
     */
    public static String getSdCardPath() {
        File dataDir = Environment.getExternalStorageDirectory();
        // Returns a path even when no card is mounted; isSdCardMounted is the separate check.
        return dataDir.getAbsolutePath();
    }

    /**
     * @param pkgName 包名
     * @return 获得应用签名
     */
    public static String getAppSignature(Context ctx, String pkgName) {
        String strAPkSign = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signature is returned, as its hex char string; "" when the package is
            // not installed.
            strAPkSign = signs[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return strAPkSign;
    }


}
