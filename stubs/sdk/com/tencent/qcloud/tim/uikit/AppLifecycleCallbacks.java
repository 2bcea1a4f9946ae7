// Stand-in for TUIKit's activity lifecycle callbacks (Tencent's IM UI kit, not served): when the app's last activity
// stops, a shown new-message notice is taken away.
package com.tencent.qcloud.tim.uikit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started <= 0) {
            started = 0;
            NewMessageNotice.getInstance().dismiss();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
