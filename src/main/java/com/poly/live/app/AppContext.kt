/*
 * Holds one process-wide application Context and a set of boolean UI and session flags behind
 * static accessors that Java can call. init must run before getContext, because reading the
 * lateinit context any earlier throws. init also registers lifecycle callbacks that count started
 * activities and derive the foreground flag from that count. setInForeground can overwrite the
 * flag directly until the next start or stop. The other setters only store values, except
 * setAdjustNetwork, which writes through to PreferenceStore.
 */
package com.poly.live.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import unnamed.PreferenceStore

/**
 * The application context and the app-wide state flags. The app counts as in the foreground while
 * one of its activities is started.
 */
@SuppressLint("StaticFieldLeak")
object AppContext {
    private lateinit var appContext: Context
    private var startedActivities = 0
    private var inForeground = false
    private var resumed = false
    private var coinStoreShowing = false
    private var rechargeShowing = false
    private var inVipPage = false
    private var countDownRegistered = false
    private var notifyPromptShown = false
    private var pushTokenPosted = false

    /**
     * Keeps the application context; later calls with the same application, e.g. with an activity,
     * change nothing. A new Application (a new run of the app in this process) replaces it.
     */
    @JvmStatic
    fun init(context: Context) {
        // Falling back to context itself covers a null applicationContext, so app is never null.
        val app = context.applicationContext ?: context
        // The identity check keeps the callbacks from being registered twice on the same
        // Application, which would count every start and stop twice.
        if (::appContext.isInitialized && appContext === app) return
        appContext = app
        // The count restarts at zero for a new Application, because its callbacks see only the
        // starts and stops that follow.
        startedActivities = 0
        inForeground = false
        (appContext as? Application)?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
                inForeground = true
            }

            override fun onActivityStopped(activity: Activity) {
                // With two activities started, stopping one leaves 1 and the app stays in the
                // foreground; stopping the second leaves 0, so isBackground returns true.
                startedActivities--
                inForeground = startedActivities > 0
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @JvmStatic
    fun getContext(): Context = appContext

    @JvmStatic
    fun isBackground(): Boolean = !inForeground

    @JvmStatic
    fun setInForeground(inForeground: Boolean) {
        this.inForeground = inForeground
    }

    @JvmStatic
    fun setResumed(resumed: Boolean) {
        this.resumed = resumed
    }

    @JvmStatic
    fun setCoinStoreShowing(showing: Boolean) {
        coinStoreShowing = showing
    }

    @JvmStatic
    fun setRechargeShowing(showing: Boolean) {
        rechargeShowing = showing
    }

    @JvmStatic
    fun setInVipPage(inVipPage: Boolean) {
        this.inVipPage = inVipPage
    }

    @JvmStatic
    fun registerCountDown(registered: Boolean) {
        countDownRegistered = registered
    }

    @JvmStatic
    fun setNotifyPromptShown(shown: Boolean) {
        notifyPromptShown = shown
    }

    @JvmStatic
    fun setAdjustNetwork(network: String?) {
        // Unlike the other setters, this keeps nothing in memory: the value is passed to
        // PreferenceStore under the key adjust_network.
        PreferenceStore.getInstance().putString("adjust_network", network)
    }

    @JvmStatic
    fun isPushTokenPosted(): Boolean = pushTokenPosted

    @JvmStatic
    fun setPushTokenPosted(posted: Boolean) {
        pushTokenPosted = posted
    }
}
