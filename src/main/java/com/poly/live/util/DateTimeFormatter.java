/*
 * Turns epoch-millisecond timestamps into display text chosen by which local calendar day they
 * fall on relative to now. formatRelativeTime finds the local midnights of yesterday, today and
 * tomorrow and hands the timestamp to one of four TimeFormatter callbacks. The two shared
 * formatters differ in whether the clock time is shown. formatDuration separately renders a length
 * in milliseconds as a clock-style string. The day labels are read from app resources once, when
 * the class is first initialized.
 */
package com.poly.live.util;

import com.poly.live.R;
import com.poly.live.app.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 包装用于显示时间的工具类
 */
public class DateTimeFormatter {

    /**
     * One callback per day bucket; formatRelativeTime picks exactly one and passes the raw
     * timestamp through.
     */
    public interface TimeFormatter {
        /**
         * 今天的数据
         */
        String formatToday(long time);

        /**
         * 昨天的数据
         */
        String formatYesterday(long time);

        /**
         * 旧的数据
         */
        String formatOlder(long time);

        /**
         * 明天及以后的数据 - 未来的数据
         */
        String formatOther(long time);
    }

    /**
     * Resolved once at class initialization, so these keep the language in effect at that moment.
     */
    public static final String todayLabel = AppContext.getContext().getString(R.string.mv);
    public static final String yesterdayLabel = AppContext.getContext().getString(R.string.od);

    // 今天只显示时间，昨天显示标签，其他显示日期
    public static final TimeFormatter dateFormatter = new TimeFormatter() {
        @Override
        public String formatToday(long time) {
            // A new SimpleDateFormat is made per call because that class is not thread-safe; it
            // uses the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(new Date(time));
        }

        @Override
        public String formatYesterday(long time) {
            return yesterdayLabel;
        }

        @Override
        public String formatOlder(long time) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            return sdf.format(new Date(time));
        }

        @Override
        public String formatOther(long time) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            return sdf.format(new Date(time));
        }
    };

    // 显示日期和时间
    public static final TimeFormatter dateTimeFormatter = new TimeFormatter() {
        @Override
        public String formatToday(long time) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return todayLabel + " " + sdf.format(new Date(time));
        }

        @Override
        public String formatYesterday(long time) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return yesterdayLabel + " " + sdf.format(new Date(time));
        }

        @Override
        public String formatOlder(long time) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            return sdf.format(new Date(time));
        }

        @Override
        public String formatOther(long time) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            return sdf.format(new Date(time));
        }
    };

    /**
     * Returns "" for a null formatter. At or after today's midnight but before tomorrow's is
     * today; before today's midnight and strictly after yesterday's is yesterday, so yesterday at
     * exactly 00:00:00.000 falls into older; anything earlier is older; tomorrow's midnight or
     * later is other. Example at 14:00 on day D: 23:30 on D-1 goes to formatYesterday, 08:00 on D
     * to formatToday, and 09:00 on D+1 to formatOther.
     */
    public static String formatRelativeTime(long time, TimeFormatter formatter) {
        if (formatter == null) {
            return "";
        }

        Calendar now = Calendar.getInstance();
        // 现在的零点的时间
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        if (time < now.getTimeInMillis()) {
            // 不是今天的时间
            Calendar nowDownOneDay = Calendar.getInstance();
            // Stepping back a day before zeroing the time fields lets Calendar roll over month and
            // year boundaries.
            nowDownOneDay.add(Calendar.DATE, -1);
            nowDownOneDay.set(Calendar.HOUR_OF_DAY, 0);
            nowDownOneDay.set(Calendar.MINUTE, 0);
            nowDownOneDay.set(Calendar.SECOND, 0);
            nowDownOneDay.set(Calendar.MILLISECOND, 0);
            if (time > nowDownOneDay.getTimeInMillis()) {
                // 这时是昨天
                return formatter.formatYesterday(time);
            }

            // 旧数据
            return formatter.formatOlder(time);
        }

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);

        if (time < tomorrow.getTimeInMillis()) {
            return formatter.formatToday(time);
        }
        return formatter.formatOther(time);
    }


    /**
     * Values of zero or less give "". Under one hour prints mm:ss, otherwise HH:mm:ss; e.g. 75000
     * gives "01:15" and 3723000 gives "01:02:03". HH is an hour of the day, so 25 hours (90000000)
     * prints "01:00:00".
     */
    public static String formatDuration(long duration) {
        SimpleDateFormat formatter;
        if (duration <= 0) {
            return "";
        }
        if (duration < 1000 * 60 * 60)
            formatter = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        else {
            formatter = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        }
        // The duration is formatted as an instant after the epoch; GMT keeps the local offset from
        // being added to it.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(duration);
    }

}
