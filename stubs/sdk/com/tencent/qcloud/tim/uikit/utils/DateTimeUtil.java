// Stand-in for TUIKit's DateTimeUtil, the date formatting helper (Tencent's IM UI kit, not served):
// getTimeFormatText(date) gives the time of day for today, else the date and time.
package com.tencent.qcloud.tim.uikit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    public static String getTimeFormatText(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        boolean sameYear = then.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        String pattern = sameYear && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) ? "HH:mm"
                : sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
