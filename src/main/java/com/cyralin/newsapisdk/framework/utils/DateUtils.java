package com.cyralin.newsapisdk.framework.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 将毫秒时间按格式输出
     *
     * @param millis  毫秒值（字符串）
     * @param pattern 格式，如 yyyy-MM-dd HH:mm:ss
     */
    public static String formatTime(String millis, String pattern) {
        // Example: "0" gives the epoch in the device's time zone, so west of UTC the formatted day
        // is the one before the epoch. Text that is not a number throws NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    /**
     * 日期字符串是否严格符合格式
     */
    public static boolean isValidDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        // Strict parsing rejects impossible fields such as month 13. The index check rejects
        // trailing text: a valid date followed by extra characters parses, but stops short of the
        // end, so the result is false.
        return format.parse(date, position) != null && position.getIndex() == date.length();
    }
}
