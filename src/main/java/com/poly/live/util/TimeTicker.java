/*
 * Turns system clock broadcasts into WHAT_CHECK_TIME messages on the public handler, which must be
 * assigned before a broadcast arrives.
 */
package com.poly.live.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

/**
 * 收到系统时间变化的广播后，通过Handler发送消息来更新时间.
 */
public class TimeTicker {

    private static final int WHAT_CHECK_TIME = 999;
    public Handler handler;


    public class TimeChangeReceiver extends BroadcastReceiver {

        /**
         * Must be set before the receiver gets a broadcast; onReceive dereferences it and its
         * handler directly.
         */
        public TimeTicker timeTicker;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dropping any pending check first means repeated broadcasts leave one queued message
            // instead of a backlog; any other action only clears it.
            timeTicker.handler.removeMessages(WHAT_CHECK_TIME);
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_TIME_TICK)) {           //每分钟变化
                timeTicker.handler.sendEmptyMessage(WHAT_CHECK_TIME);
            } else if (TextUtils.equals(action, Intent.ACTION_TIME_CHANGED)) { //设置了系统时间
                timeTicker.handler.sendEmptyMessage(WHAT_CHECK_TIME);
            } else if (TextUtils.equals(action, Intent.ACTION_DATE_CHANGED)) { //系统日期变化
                timeTicker.handler.sendEmptyMessage(WHAT_CHECK_TIME);
            }
        }
    }

}
