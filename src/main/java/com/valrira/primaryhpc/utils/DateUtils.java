package com.valrira.primaryhpc.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date and duration texts. Server times are Unix seconds.
 */
public class DateUtils {
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Days in the month (1-12) of the year: 28 or 29 for February by leap year.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * A duration in seconds as "mm:ss", e.g. 75 gives "01:15".
     */
    public static String transformTime(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A player position in seconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String generateTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * A Unix time in seconds (as text) as "yyyy-MM-dd HH:mm"; text that is not a number comes
     * back as it is.
     */
    public static String transformTimeNoSec(String unixSeconds) {
        if (TextUtils.isEmpty(unixSeconds) || !TextUtils.isDigitsOnly(unixSeconds)) {
            return unixSeconds;
        }
        long millis = Long.parseLong(unixSeconds) * 1000L;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * How long ago a comment was written (Unix seconds): 刚刚, N分钟前, N小时前, N天前 up to a week,
     * then the date.
     */
    public static String getCommentTime(long unixSeconds) {
        long diff = System.currentTimeMillis() / 1000L - unixSeconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 7 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(unixSeconds * 1000L));
    }

    /**
     * The Calendar day of week (Calendar.SUNDAY = 1 ... SATURDAY = 7) of a Unix time in seconds;
     * 0 (no server time yet) means now.
     */
    public static int getDayOfWeek(long unixSeconds) {
        Calendar calendar = Calendar.getInstance();
        if (unixSeconds > 0) {
            calendar.setTimeInMillis(unixSeconds * 1000L);
        }
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The names of the seven days ending with the given day of week, oldest first: for
     * Calendar.WEDNESDAY, 周四 周五 周六 周日 周一 周二 周三.
     */
    public static List<String> getWeekData(int dayOfWeek) {
        List<String> days = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            days.add(WEEK_NAMES[((dayOfWeek - 1 - i) % 7 + 7) % 7]);
        }
        return days;
    }
}
