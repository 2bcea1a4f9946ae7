/*
 * Initializes the app's libraries at startup. MultiDex is installed in attachBaseContext so later
 * classes resolve. onCreate then runs only in the process named com.poly.live, where it sets up
 * logging, Fresco, the install referrer, the cache database, billing, chat, Firebase, IM, App
 * Center, the live manager, analytics, a lifecycle callback and Adjust, in that order. onTerminate
 * releases the live manager.
 */
package com.poly.live.app

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.facebook.common.logging.FLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.listener.RequestLoggingListener
import com.google.firebase.FirebaseApp
import com.poly.live.app.sdks.AdjustTracker
import com.poly.live.app.sdks.AppCenterSdk
import com.poly.live.app.sdks.ImSdkManager
import com.poly.live.app.sdks.InstallReferrerHelper
import com.poly.live.app.sdks.LiveManager
import com.poly.live.module.analysis.AnalysisSdk
import com.poly.live.module.billing.bi.BillingRestorer
import com.poly.live.module.chat.helper.ChatHelper
import com.poly.live.util.LiveUtils
import unnamed.CacheDbHelper
import unnamed.Logger2

class PolyApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext because classes from secondary dex files must be loadable
        // before onCreate or any content provider touches them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        val processName = LiveUtils.getCurrentProcessName(this)
        // Only the main process initializes the app
        if ("com.poly.live" != processName) {
            // Android creates this Application in every process of the app, so other processes
            // stop here; a null process name also fails the comparison and lands here.
            return
        }

        // SilentLogger's log method does nothing, so anything Logger2 sends to this printer is
        // dropped.
        Logger2.addPrinter(SilentLogger())

        // Initialize app context
        AppContext.init(this)

        // Initialize Fresco image loading framework
        val requestListeners = HashSet<RequestListener>()
        // This listener reports each image request through FLog, which prints them at every level
        // once the minimum level is set to VERBOSE below.
        requestListeners.add(RequestLoggingListener())

        val config = ImagePipelineConfig.newBuilder(this)
            .setRequestListeners(requestListeners)
            .build()

        Fresco.initialize(this, config)
        // Set Fresco logging level
        FLog.setMinimumLoggingLevel(FLog.VERBOSE)

        // Initialize Install Referrer
        InstallReferrerHelper.fetchInstallReferrer(this)
        // Initialize Cache Database
        CacheDbHelper.init(this)

        // Initialize Billing Restorer
        BillingRestorer.getInstance()


        // Initialize Chat Helper
        ChatHelper.init(this)

        FirebaseApp.initializeApp(this)

        ImSdkManager.init(this)


        AppCenterSdk.initAppCenter(this)

        LiveManager.getInstance().init(this)

        // 初始化数据统计sdk
        AnalysisSdk.init(this)


        registerActivityLifecycleCallbacks(com.tencent.qcloud.tim.uikit.AppLifecycleCallbacks())
        AdjustTracker.initAdjust(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android does not call onTerminate on production devices, so this release only runs in
        // emulated processes.
        LiveManager.getInstance().release()
    }

    // Discards all log output
    private class SilentLogger : Logger2.Printer() {
        override fun log(level: Int, tag: String?, message: String, throwable: Throwable?) {

        }
    }
}
