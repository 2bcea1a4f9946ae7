/*
 * Starts App Center analytics and crash reporting once per process. It uses the secret from the
 * server SdkConfig when that is present, and a literal fallback otherwise.
 */
package com.poly.live.app.sdks;

import android.app.Application;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.poly.live.app.user.UserCenter;
import com.poly.live.data.model.other.SdkConfig;

public class AppCenterSdk {
    public static void initAppCenter(Application application){
        // Returns early when App Center is already configured, so repeated calls do not start it a
        // second time.
        if (AppCenter.isConfigured()){
            return;
        }
        SdkConfig sdkConfig = UserCenter.getInstance()
                .getMainInfo()
                .getSdkConfig();
        if (sdkConfig!=null
                && sdkConfig.appCenterConfig!=null){
            AppCenter.start(application, sdkConfig.appCenterConfig.appCenterSecret, Analytics.class, Crashes.class);
        }else {
            AppCenter.start(application, "", Analytics.class, Crashes.class);
        }
    }
}
