/*
 * Collects static helpers for device, network, GPS and foreground checks that read system services
 * from a Context, plus regex validation of usernames, nicknames and passwords, file deletion gated
 * on external storage being mounted, two-pass bitmap decoding, GZIP string round trips, Gson list
 * parsing and small date and text helpers. Apart from a few calls between helpers, each method
 * works from its arguments and platform state; the only field written after class load is
 * lastClickTime, which is read and written only by isFastClick. The bitmap decoders call
 * calculateInSampleSize between a bounds-only decode and the real one, so it relies on outWidth
 * and outHeight already being filled. compressGzip and decompressGzip form a pair: compressed
 * bytes travel as an ISO-8859-1 string and are turned back into the same bytes before unzipping.
 */
package com.cyralin.newsapisdk.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cyralin.newsapisdk.framework.config.ConfigConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 通用工具类
 */

public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();
    public static final String JPUSH_APP_KEY_NAME = "JPUSH_APPKEY";
    /**
     * Time of the last click that isFastClick accepted. It is static, so every caller in the
     * process shares one window, and it starts at 0, so the first call is never counted as fast.
     */
    private static long lastClickTime;

    /**
     * Removes one enclosing pair of double quotes, and only when the text both starts and ends
     * with one; quotes inside stay. A value with a quote at only one end is returned as it is.
     * Null and empty input both give an empty string, never null.
     */
    public static String stripQuotes(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }

        // Strip double quotes
        if (str.startsWith("\"") && str.endsWith("\"")) {
            str = str.substring(1, str.length() - 1);
        }

        return str;
    }

    public static String maskPhoneNumber(String phone) {
        // Numbers shorter than 11 characters are returned unchanged. Otherwise characters 3 to 6
        // are masked. Example: "13812345678" becomes "138****5678".
        if (StringUtils.isEmpty(phone) || StringUtils.length(phone) < 11) {
            return phone;
        } else {
            // Only the four characters at indices 3 to 6 are covered, however long the input is,
            // so a 13-character string keeps its last six characters visible.
            return StringUtils.overlay(phone, "****", 3, 7);
        }
    }

    /**
     * Treats a call as a repeat if it comes less than 800 ms after the last accepted click. A
     * repeat does not move lastClickTime, so the window is measured from the first click of a
     * burst: calls at t, t+500 and t+900 give false, true, false, because 900 is not below 800. A
     * difference of zero or less, as when the clock goes back, counts as a new click.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        } else lastClickTime = time;
        return false;
    }

    /**
     * 检测网络是否连接
     *
     * @param context 上下文对象，如Activity
     * @return 是否存在活动的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Scans every network the system reports, not just the active one, and stops at the first
        // that is connected. A missing ConnectivityManager or a null list gives false.
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查当前WIFI状态是否可用
     *
     * @param context 上下文对象，如Activity
     * @return 当前WIFI是否可用
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            // Looks only at the active network's type, so Wi-Fi that is connected while another
            // network is active reports false, and no active network gives false.
            return mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    /**
     * 检查当前移动网络是否可用
     *
     * @param context 上下文对象，如Activity
     * @return 当前移动网络是否可用
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            // Same active-network check as isWifiConnected, matching the cellular type instead; a
            // connected cellular network that is not the active one reports false.
            return mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return false;
    }

    /**
     * Works like isNetworkConnected but compares each network's State with CONNECTED instead of
     * calling isConnected; any connected network, active or not, makes the result true.
     */
    public static boolean hasConnectedNetworkState(Context mContext) {
        //构造网络连接管理对象
        ConnectivityManager cwjManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cwjManager != null) {
            NetworkInfo[] infos = cwjManager.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    //　判断连接状态
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查当前GPS是否开启
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Reports whether the GPS provider is switched on in location settings; it says nothing
        // about whether a position fix is available.
        return mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static String getDeviceInfo(Context context) {

        // Joins manufacturer, model, SDK level and release string into one labelled string.
        return "手机厂商:" + android.os.Build.MANUFACTURER
                + "手机型号:" + android.os.Build.MODEL
                + ",SDK版本:" + android.os.Build.VERSION.SDK_INT
                + ",系统版本:" + android.os.Build.VERSION.RELEASE;
    }

    /**
     * 今年的第几天
     */
    public static int getDayOfYear() {
        // Uses the default time zone and locale; the first day of the year is 1.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取sdk版本
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取系统版本
     * 截取前3个字符（形如"4.4"），不足3个字符时返回空串
     */
    public static String getSystemVersion() {
        String sdkVersion = Build.VERSION.RELEASE;
        String result;
        try {
            // The broad catch also covers a null RELEASE, which would make substring throw
            // NullPointerException.
            result = sdkVersion.substring(0, 3);
        } catch (Exception ignore) {
            result = "";
        }
        return result;
    }

    /**
     * 获取厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Walks every running process without stopping early and sets the flag when the named process
     * has foreground or visible importance. getRunningAppProcesses may return null, which leaves
     * the result false.
     */
    private static boolean isProcessInForeground(String procName, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean processInForeground = false;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningProcess : runningAppProcesses) {
                if (runningProcess.processName.equals(procName)) {
                    int status = runningProcess.importance;
                    if (status == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || status == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        processInForeground = true;
                    }
                }
            }
        }

        return processInForeground;
    }

    /**
     * 判断应用是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        // Uses the package name as the process name to look up.
        return isProcessInForeground(context.getPackageName(), context);
    }

    /**
     * 校验用户名 (中文、字母、数字、"-"、"_"组成)
     *
     * @param username 用户名
     * @return true 则检验通过
     */
    public static boolean isValidUsername(String username) {
        // The class covers the CJK range U+4E00 to U+9FA5, digits, ASCII letters, underscore and
        // hyphen; a hyphen placed last in a class is literal. The {0,} quantifier lets an empty
        // string pass, and a null argument makes matcher throw NullPointerException.
        String regx = "^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$";
        Pattern p = Pattern.compile(regx);
        Matcher m = p.matcher(username);
        return m.matches();
    }

    /**
     * 校验是汉字或者 字母
     *
     * @param username 用户名
     * @return true 则检验通过
     */
    public static boolean isChineseOrAlpha(String username) {
        // Unlike isValidUsername, the + quantifier rejects an empty string, and digits, underscore
        // and hyphen are not allowed.
        String regx = "^[\u4e00-\u9fa5a-zA-Z]+$";
        Pattern p = Pattern.compile(regx);
        Matcher m = p.matcher(username);
        return m.matches();
    }


    /**
     * 校验密码(至少6位非空白字符，须同时包含数字和字母)
     *
     * @return true 检验通过
     */
    public static boolean isValidPassword(String password) {
        // The first lookahead fails when the whole string is non-digits and the second when it has
        // no ASCII letter, so both kinds must appear; then \S{6,} needs six or more non-whitespace
        // characters. "abc123" and "a1!@#$" pass, while "abcdef", "123456" and "ab 1234" fail.
        String regx = "^(?!\\D+$)(?![^a-zA-Z]+$)\\S{6,}$";
        Pattern p = Pattern.compile(regx);
        Matcher m = p.matcher(password);
        return m.matches();
    }


    /**
     * Reads the JPUSH_APPKEY meta-data entry from the application's manifest. A value that is not
     * exactly 24 characters, absent meta-data or an unknown package all give null.
     */
    public static String getJpushAppKey(Context context) {

        String jpushAppKey = null;

        try {
            String pkgName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
            Bundle data = appInfo != null ? appInfo.metaData : null;
            if (null != data) {
                jpushAppKey = data.getString(JPUSH_APP_KEY_NAME);
                if (null != jpushAppKey && jpushAppKey.length() != 24) {
                    jpushAppKey = null;
                }
            }

        } catch (PackageManager.NameNotFoundException ignore) {
        }

        return jpushAppKey;
    }

    /**
     * Returns a File only when external storage is mounted and the parent is an existing
     * directory, otherwise null. mkdir makes a single level and its result is ignored, so the
     * returned File may not exist; check exists() before relying on it.
     */
    public static File createSubDirectory(File directory, String subDirectoryName) {
        File subDirectory = null;

        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            if (directory.isDirectory()) {
                String subDirectoryPath = directory.getPath() + "/" + subDirectoryName;
                subDirectory = new File(subDirectoryPath);
                if (!subDirectory.exists()) {
                    subDirectory.mkdir();
                }
            }
        }

        return subDirectory;
    }

    /**
     * 递归删除文件及文件夹
     */
    public static void deleteRecursively(File maybeFileOrFolder) {

        // Does nothing unless external storage is mounted, and the check is repeated at each level
        // of recursion. Failures are silent, since no delete result is read.
        if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return;
        }

        if (!maybeFileOrFolder.exists()) {
            return;
        }

        if (maybeFileOrFolder.isFile()) {
            maybeFileOrFolder.delete();
        }

        if (maybeFileOrFolder.isDirectory()) {

            // A directory must be emptied before File.delete can remove it, so children are
            // deleted first; an empty listing or a null one from an unreadable directory goes
            // straight to the delete.
            File[] files = maybeFileOrFolder.listFiles();
            if (files != null && files.length != 0) {

                for (File file : files) {
                    deleteRecursively(file);
                }

                maybeFileOrFolder.delete();
            } else {
                maybeFileOrFolder.delete();
            }
        }

    }

    /**
     * 递归删除缓存文件及文件夹
     */
    public static boolean deleteFilePath(String filePath) {
        // True only when the top-level file or directory itself was deleted. Child deletes run
        // through deleteRecursively and their results are not read, but a child left behind makes
        // the final directory delete fail and the result false. Empty path, unmounted storage, a
        // missing path and any exception all give false.
        boolean deleteSuccessed = false;

        if (StringUtils.isEmpty(filePath)) {
            return deleteSuccessed;
        }

        File maybeFileOrFolder = new File(filePath);

        try {
            if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                return deleteSuccessed;
            }

            if (!maybeFileOrFolder.exists()) {
                return deleteSuccessed;
            }

            if (maybeFileOrFolder.isFile()) {
                deleteSuccessed = maybeFileOrFolder.delete();
            } else if (maybeFileOrFolder.isDirectory()) {
                File[] files = maybeFileOrFolder.listFiles();
                if (files != null && files.length != 0) {

                    for (File file : files) {
                        deleteRecursively(file);
                    }

                    deleteSuccessed = maybeFileOrFolder.delete();
                } else {
                    deleteSuccessed = maybeFileOrFolder.delete();
                }
            }
        } catch (Exception ignore) {
        }

        return deleteSuccessed;
    }

    /**
     * The same mounted check the storage helpers run before touching files.
     */
    public static boolean isExternalStorageMounted() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取图片缓存 路径
     */
    public static String getImageCachePath(String imageUrl) {

        // Plain string concatenation, so the directory constant is joined without adding a
        // separator.
        return ConfigConstants.IMAGE_DIR + getPngFileName(imageUrl);

    }

    /**
     * 获取 png 类型的文件名称 （存入 sdcard）
     */
    public static String getPngFileName(String imageUrl) {
        // The URL's MD5 names the file, so slashes in the URL make no folders under IMAGE_DIR.
        return Md5Utils.md5Utf8(imageUrl) + ".png";
    }

    /**
     * 获取屏幕密度
     */
    public static float getScreenDensity(Context context) {
        // Density is the dp-to-px scale, e.g. 2.0 where one dp spans two pixels.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 保存图片到sdcard
     */
    public static void saveDrawable(String file, Drawable drawable) {

        // PNG is lossless, so this quality value does not change the output.
        int quality = 100;
        File targetFile = new File(file);

        try {
            // A failure here is only logged; if the file still can't be opened below, the method
            // returns without writing.
            targetFile.createNewFile();
        } catch (IOException e) {
            com.cyralin.newsapisdk.framework.log.Logger.e(TAG + ">>在保存图片时出错：" + e.toString());
        }

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(targetFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // The cast throws ClassCastException for any Drawable that is not a BitmapDrawable; the
        // finally block still flushes and closes the stream, and the exception reaches the caller.
        try {
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, quality, fos);
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
            }
        }

    }

    /**
     * Reads the raw size from opt, so a bounds-only decode must fill outWidth and outHeight first;
     * heightRatio and widthRatio are those raw values. Example: a 2000x1000 image with a 400x300
     * request exceeds both, is wider than tall, and gets round(1000/300) = 3; an 800x800 image
     * with a 400x400 request takes the width branch and gets 2. An image within both limits keeps
     * 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options opt, int width, int height) {
        // Raw height and width of image
        final int heightRatio = opt.outHeight;
        final int widthRatio = opt.outWidth;
        int inSampleSize = 1;

        // 宽或高超出要求时才会等比例缩小（inSampleSize>1）
        if (heightRatio > height || widthRatio > width) {
            if (widthRatio > heightRatio) {
                // 使用HeightRatio来缩小图片
                inSampleSize = Math.round((float) heightRatio / (float) height);
            } else {
                // 使用WidthRatio来缩小图片
                inSampleSize = Math.round((float) widthRatio / (float) width);
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromFile(Resources res, String file, int reqWidth, int reqHeight) {

        // 首先设置 inJustDecodeBounds=true 只读取图片尺寸
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode returns null and only fills outWidth and
        // outHeight, so no pixel memory is used. An unreadable file leaves them at -1, the sample
        // size stays 1, and the second decode returns null.
        BitmapFactory.decodeFile(file, opt);

        // 使用之前得到的options来计算inSampleSize
        opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);

        // 再次加载图片
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, opt);
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {

        // 首先设置 inJustDecodeBounds=true 只读取图片尺寸
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // Same two-pass decode as decodeSampledBitmapFromFile, but from a resource, which is
        // therefore decoded twice: once for bounds and once for pixels.
        BitmapFactory.decodeResource(res, resId, opt);

        // 使用之前得到的options来计算inSampleSize
        opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);

        // 再次加载图片
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, opt);
    }

    /**
     * 清除cookies
     */
    public static void clearCookies(Context context) {
        // createInstance must run before CookieSyncManager.getInstance below, which throws
        // IllegalStateException if no instance exists; sync then pushes the removals to persistent
        // storage.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 获取当前系统时间，格式 MM-dd HH:mm
     */
    public static String getCurrentDateTime() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // the output is two-digit month and day followed by 24-hour time.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return df.format(new Date());
    }

    /**
     * 时间加上小时数
     *
     * @param time string
     * @param hour string
     * @return string
     */
    public static String addHoursToTime(String time, String hour) {
        // With an empty time, a numeric hour gives just the count with the 小时 suffix, e.g. "3"
        // gives "3小时", and anything else gives an empty string.
        String result = "";
        int index = -1;
        if (TextUtils.isEmpty(time)) {
            if (NumberUtils.isNumber(hour)) {
                result = hour + "小时";

            }
        } else {
            if (!TextUtils.isEmpty(time)) {
                // Expects "<something> HH:mm"; without a space dateAndTime[1] throws
                // ArrayIndexOutOfBoundsException, and a non-numeric hour part throws
                // NumberFormatException.
                String[] dateAndTime = time.split(" ");
                String endHour = "";

                String[] hourAndMinute = dateAndTime[1].split(":");
                // Trace for "day 08:30" with hour "3": the hour part "08" starts with 0, so "8" is
                // parsed, 8 + 3 = 11, and the result is "08:30 11:00". This branch parses hour
                // without the isNumber check the other branch makes, so a non-numeric hour throws
                // NumberFormatException here instead of returning time unchanged.
                if (hourAndMinute[0].startsWith("0")) {
                    String substring = hourAndMinute[0].substring(1);
                    int i = Integer.parseInt(substring);
                    index = i + Integer.parseInt(hour);
                    endHour = String.valueOf(index);
                } else {
                    if (NumberUtils.isNumber(hour)) {
                        index = Integer.parseInt(hourAndMinute[0]) + Integer.parseInt(hour);
                        endHour = String.valueOf(index);
                    } else {
                        return time;
                    }
                }
                // The output keeps the original HH:mm, then the new hour with minutes fixed at 00;
                // the part before the space is dropped, and the sum is not reduced modulo 24.
                result = dateAndTime[1] + " " + endHour + ":00";

            }
        }

        return result;
    }

    /**
     * 返回相对今天的时间信息
     *
     * @param seconds string
     * @return string
     */
    public static CharSequence getRelativeDayLabel(String seconds) {
        // Empty or non-numeric input returns an empty label.
        String attentionUserLabel = "";
        if (!StringUtils.isEmpty(seconds)) {
            if (NumberUtils.isNumber(seconds)) {
                int i = NumberUtils.toInt(seconds);
                // Whole days by integer division by 86400: 86399 gives 0 and "今天", 172800 gives 2
                // and "2天前". Negative values above -86400 also give 0.
                int day = i / (60 * 60 * 24);
                if (day == 0) {
                    attentionUserLabel = "今天";
                } else {
                    attentionUserLabel = day + "天前";
                }
            }
        }
        return attentionUserLabel;
    }

    /**
     * 解析Json成数组
     *
     * @param json     String json字符串
     * @param clzz     Class   type类型
     * @param isExist  Boolean  json是否为数组
     * @return List<T>
     */
    public static List parseJsonToList(String json, Class clzz, boolean isExist) {
        // isExist must match the JSON: true requires a top-level array, or getAsJsonArray throws
        // IllegalStateException; false wraps the one parsed value in a one-element list. An empty
        // array yields an empty list. Each element goes through fromJson into clzz, and the raw
        // List carries no element type, so callers must cast.
        JsonParser parser = new JsonParser();
        Gson mGson = new Gson();
        List<Object> mLists = new ArrayList<>();
        JsonElement el;
        if (isExist) {
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            if (jsonArray.size() > 0) {
                for (JsonElement jsonElement : jsonArray) {
                    mLists.add(mGson.fromJson(jsonElement, clzz));
                }
            }
        } else {
            el = parser.parse(json);
            mLists.add(mGson.fromJson(el, clzz));
        }
        return mLists;
    }


    /**
     * 解析Json成数组
     *
     * @param json String json字符串
     * @param clzz Class   type类型
     * @return List<T>
     */
    public static List parseJsonToList(String json, Class clzz) {
        JsonParser parser = new JsonParser();
        Gson mGson = new Gson();
        List<Object> mLists = new ArrayList<>();
        JsonElement el;
        // Picks the branch from the parsed shape instead of a flag; the text is parsed again
        // inside the chosen branch, so the input is read twice. A top-level object or primitive
        // becomes a one-element list.
        if (parser.parse(json).isJsonArray()) {
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            if (jsonArray.size() > 0) {
                for (JsonElement jsonElement : jsonArray) {
                    mLists.add(mGson.fromJson(jsonElement, clzz));
                }
            }
        } else {
            el = parser.parse(json);
            mLists.add(mGson.fromJson(el, clzz));
        }
        return mLists;
    }

    /**
     * 根据resId获取dimen并做换算
     */
    public static int getDimensionPx(Context context, int dimenId) {
        Resources resources = context.getResources();
        float measure = resources.getDimension(dimenId);
        // getDimension returns pixels already scaled by density; the value is truncated to int,
        // passed to px2dip, and the returned value cast to int, so fractions are dropped at both
        // steps.
        int result = (int) com.cyralin.newsapisdk.sdk.common.convert.DensityUtils.px2dip(context, (int) measure);
        return result;
    }

    /**
     * 判断Collection is null or size = 0
     *
     * @return boolean
     */
    public static boolean isEmptyCollection(Collection target) {
        return target == null || target.isEmpty();
    }

    /**
     * 判断对象是否为null
     */
    public static boolean isNull(Object target) {
        return target == null;
    }

    /**
     * map 为null或者长度为空
     */
    public static boolean isEmptyMap(Map target) {
        return target == null || target.isEmpty();
    }

    /**
     * 数组为null或者长度为空
     */
    public static boolean isEmptyArray(Object[] target) {
        return target == null || target.length <= 0;
    }

    /**
     * 数组为null或者长度为空
     */
    public static boolean isEmptyIntArray(int[] target) {
        return target == null || target.length <= 0;
    }

    /**
     * 文本为null 或者 长度<=0
     */
    public static boolean isEmptyText(CharSequence target) {
        return target == null || target.length() <= 0;
    }

    /**
     * 去掉首尾空白字符的文本为null 或者 长度<=0
     */
    public static boolean isBlankText(CharSequence target) {
        // trim strips only characters up to U+0020, so ordinary spaces or tabs count as blank, but
        // full-width spaces (U+3000) do not.
        return target == null || target.toString().trim().length() <= 0;
    }


    /**
     * 数组不为null且数组长度大于等于length
     */
    public static boolean isArrayLengthAtLeast(Object[] target, int length) {
        // A length of zero or less is met by any non-null array, including an empty one.
        return target != null && target.length >= length;
    }

    /**
     * 数组不为null且数组长度大于等于length
     */
    public static boolean isIntArrayLengthAtLeast(int[] target, int length) {

        return target != null && target.length >= length;
    }

    public static SpannableString replaceWithImageSpan(CharSequence source, String regular, Drawable image) {

        SpannableString ss;

        // A SpannableString argument is changed in place and the same object returned; other text
        // is first copied into a new SpannableString.
        if (source instanceof SpannableString) {
            ss = (SpannableString) source;
        } else {
            ss = new SpannableString(source);
        }

        try {

            Pattern p = Pattern.compile(regular);
            Matcher m = p.matcher(ss);
            String group;
            int start;
            int end;

            while (m.find()) {
                group = m.group();
                start = m.start();
                // start plus the group length equals m.end(), so each span covers exactly the
                // matched text. INCLUSIVE_EXCLUSIVE lets text later inserted at a span's start
                // join that span.
                end = m.start() + group.length();
                // A bad regular expression is caught and logged, and the text is returned without
                // spans.
                // A span object can be attached only once, so each match gets its own ImageSpan.
                ss.setSpan(new ImageSpan(image), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return ss;
    }

    /**
     * 字符串压缩为 GZIP 数据
     *
     * @param toBeCompressed 待压缩字符串
     * @return zip str data
     * @throws IOException GZIPOutputStream exception
     */
    public static String compressGzip(String toBeCompressed) throws IOException {
        // Null or empty input is returned as it is. getBytes uses the platform default charset,
        // which decompressGzipStream also uses to decode, so the round trip depends on both ends
        // sharing that default.
        if (toBeCompressed == null || toBeCompressed.length() == 0) {
            return toBeCompressed;
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(toBeCompressed.getBytes());
            // close must come before reading the buffer, because it writes the remaining
            // compressed data and the GZIP trailer.
            gzip.close();
            // ISO-8859-1 maps each byte value 0 to 255 to the char of the same value, so the
            // binary output survives as a String and decompressGzip can recover it.
            return out.toString("ISO-8859-1");
        }
    }

    /**
     * 将 ZIP 压缩过的字符串数据解压成  字符串
     *
     * @param source zip str data
     * @return unziped string
     * @throws IOException GZIPInputStream exception
     */
    public static String decompressGzip(String source) throws IOException {

        if (source == null || source.length() == 0) {
            return source;
        }

        // ISO-8859-1 turns each char back into the byte compressGzip made it from.
        ByteArrayInputStream bis = new ByteArrayInputStream(source.getBytes("ISO-8859-1"));
        return decompressGzipStream(bis);
    }

    /**
     * @param zippedstream InputStream data
     * @return unziped string
     * @throws IOException GZIPInputStream exception
     */
    public static String decompressGzipStream(InputStream zippedstream) throws IOException {

        // A null stream gives null, not an empty string.
        String outStr = null;

        if (zippedstream != null) {

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The constructor reads the GZIP header at once and throws ZipException, an
            // IOException, when the data is not GZIP.
            GZIPInputStream gunzip = new GZIPInputStream(zippedstream);

            byte[] buffer = new byte[256];

            int n;
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            // Closing the GZIP stream also closes zippedstream.
            gunzip.close();

            // Decoded with the platform default charset, matching the getBytes call in
            // compressGzip.
            outStr = out.toString();
        }

        return outStr;
    }

    /**
     * 解析 InputStream 到字符串
     *
     * @param input InputStream
     * @return str
     * @throws IOException read exception
     */
    public static String readStreamToString(InputStream input) throws IOException {

        // The input is read to its end but not closed; the caller keeps ownership of the stream.
        ByteArrayOutputStream stringBUffer = new ByteArrayOutputStream();

        int size;
        byte[] buffer = new byte[4096];

        while ((size = input.read(buffer)) != -1) {
            stringBUffer.write(buffer, 0, size);
        }

        // Decoded once as a whole, with the platform default charset, so a character split across
        // two reads stays whole.
        return stringBUffer.toString();
    }

    /**
     * 计算经历的年数
     *
     * @param daykey String
     * @return String
     */
    public static String getYearsAgo(String daykey) {
        // Empty or invalid input gives an empty string; the formatter uses the default locale.
        SimpleDateFormat dayformat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar eventdate = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        boolean valid = false;
        try {
            if (!StringUtils.isEmpty(daykey) && DateUtils.isValidDate(daykey, "yyyy-MM-dd")) {
                // parse can still throw ParseException after validation; it is ignored, and valid
                // stays false.
                eventdate.setTime(dayformat.parse(daykey));
                valid = true;
            }
        } catch (ParseException ignore) {
        }

        int todayyear = today.get(Calendar.YEAR);
        int eventyear = eventdate.get(Calendar.YEAR);
        // Only the year fields are compared, so the count is inclusive and ignores month and day:
        // an event in the current year gives "1" and one in the previous year gives "2", even if
        // less than a year has passed.
        return valid ? ("" + (todayyear - eventyear + 1)) : "";
    }

    /**
     * 校验昵称(中文，字母，数字)
     *
     * @return true 检验通过
     */
    public static boolean isValidNickname(String nickname) {
        String regx = "^[\\dA-Za-z\\u4e00-\\u9fa5]+$";
        Pattern p = Pattern.compile(regx);
        Matcher m = p.matcher(nickname);
        return m.matches();
    }
}
