/*
 * Logs purchases to the Facebook app-events logger, following the server SdkConfig. A set
 * af_status_off flag skips the report. Otherwise scaleAmount multiplies the amount by
 * facebook_times, and formatAmount renders the result with at most two decimals. logPurchase wraps
 * that text in a BigDecimal together with the given currency and the parameter bundle. Any failure
 * is reported as an App Center analytics event instead of being thrown.
 */
package com.poly.live.app.sdks;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.microsoft.appcenter.analytics.Analytics;
import com.poly.live.app.AppContext;
import com.poly.live.app.user.UserCenter;
import com.poly.live.data.model.other.SdkConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

public class FacebookTracker {

    /**
     * Created once when the class loads, from AppContext's context. That context must therefore
     * already exist the first time this class is used.
     */
    private static AppEventsLogger facebookLogger = AppEventsLogger.newLogger(AppContext.getContext());

    public static void logPurchase(
            String fb_payment_channel,
            String fb_content_id,
            String fb_content_type,
            double fb_value, String fb_currency, String orderId
    ) {
        //don't post purchase if set
        SdkConfig sdkConfig = UserCenter.getInstance()
                .getMainInfo()
                .getSdkConfig();
        if (sdkConfig != null
                && sdkConfig.purchasePostTimes != null
                && sdkConfig.purchasePostTimes.af_status_off
        ) {
            return;
        }

        try {
            Bundle parameters = new Bundle();
            //payment channel
            parameters.putString("fb_payment_channel", fb_payment_channel);
            parameters.putString("fb_market_code", "google");
            parameters.putString("fb_content_id", fb_content_id);
            parameters.putString("fb_content_type", fb_content_type);
            // An unknown currency code rejected by Currency.getInstance, or any other exception
            // here, lands in the catch. The catch records an analytics event instead of
            // rethrowing.
            facebookLogger.logPurchase(new BigDecimal(scaleAmount(fb_value)),
                    Currency.getInstance(fb_currency), parameters);
        } catch (Exception e) {
            Analytics.trackEvent("FacebookSdk.purchaseSuccess");
        }

    }

    private static String formatAmount(double amount) {
        try {
            // Locale.US forces a dot as the decimal separator so that BigDecimal can parse the
            // text. The pattern drops trailing zeros and rounds half-even: 7.992 becomes "7.99"
            // and 8.0 becomes "8". If formatting fails, the raw String.valueOf text is returned.
            DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            return decimalFormat.format(amount);
        } catch (Exception e) {
        }
        return String.valueOf(amount);
    }

    private static String scaleAmount(double amount) {

        SdkConfig sdkConfig = UserCenter.getInstance()
                .getMainInfo()
                .getSdkConfig();
        //default 0.8
        double facebook_times = 0.8;
        //from config
        if (sdkConfig != null && sdkConfig.purchasePostTimes != null) {
            facebook_times = sdkConfig.purchasePostTimes.facebook_times;
        }

        return formatAmount(amount * facebook_times);
    }

}
