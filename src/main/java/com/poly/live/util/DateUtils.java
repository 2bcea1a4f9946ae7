/*
 * Date helpers that compute an age in whole years from a date and format times with
 * SimpleDateFormat in the default locale.
 */
package com.poly.live.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Counts whole years between the date and now, subtracting one when this year's anniversary
     * has not yet come. For example, a date of 20 Jun 2000 checked on 10 Mar 2024 gives 24 - 1 =
     * 23. Null and future dates give 0.
     */
    public static int getAgeYears(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar instance = Calendar.getInstance();
        if (instance.getTime().before(date)) {
            return 0;
        }
        int nowYear = instance.get(1);
        int nowMonth = instance.get(2);
        int nowDay = instance.get(5);
        instance.setTime(date);
        int year = instance.get(1);
        int month = instance.get(2);
        int day = instance.get(5);
        int age = nowYear - year;
        if (nowMonth < month || (nowMonth == month && nowDay < day)) {
            return age - 1;
        }
        return age;
    }

    public static String formatTimestamp(long timeMillis, String pattern) {
        // A null or empty pattern falls back to day/month/year.
        if (pattern == null || pattern.isEmpty()) {
            pattern = "dd/MM/yyyy";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            return simpleDateFormat.format(new Date(timeMillis));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike formatTimestamp, this method has no default pattern and no catch, so a null or
     * invalid pattern throws to the caller.
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
