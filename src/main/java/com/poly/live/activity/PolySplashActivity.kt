/*
 * Startup screen that decides where the user goes next. A logged-in user gets a main-info refresh.
 * Otherwise a transfer link read from the clipboard supplies credentials for an API login that
 * also ends in that refresh, and a missing link or a failed login leads to the login screen. After
 * a successful refresh, navigateNext forwards "poly"-scheme view intents or main intents carrying
 * "uri" or "ext" extras, and falls back to the home screen. Every route ends in finish(), and the
 * shimmer runs only between onStart and onStop.
 */
package com.poly.live.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.app.user.UserCenter
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.user.LoginUser
import com.poly.live.data.model.user.MainInfoResponse
import com.poly.live.util.LiveUtils
import com.poly.live.util.ViewUtils
import com.poly.live.util.ToastUtils
import com.poly.live.util.network.ApiClient
import org.json.JSONObject
import unnamed.ApiResponseHandler
import unnamed.ApiService
import io.reactivex.rxjava3.functions.Consumer
import unnamed.IoScheduler
import unnamed.LoginFragment
import unnamed.MainThreadScheduler
import unnamed.ResultCallback
import unnamed.ShimmerBinding

/**
 * An [Activity] for splash
 */
class PolySplashActivity : PolyBaseActivity() {
    /**
     * Set in onCreate; onStart and onStop dereference it with !!, relying on onCreate having run
     * first.
     */
    var activitySplashBinding: ShimmerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewUtils.setImmersiveMode(this)

        activitySplashBinding = ShimmerBinding.inflate(LayoutInflater.from(this))
        setContentView(activitySplashBinding!!.root)

        if (UserCenter.isLoggedIn()) {
            loadMainInfo()
        } else {
            val transferLink = LiveUtils.getClipboardText(applicationContext)
            // A null result covers both an empty clipboard and text that is not a usable link;
            // either way the user goes to login.
            val userIdAndPwd = LiveUtils.parseTransferLink(transferLink)
            if (userIdAndPwd != null) {
                val userId: String = userIdAndPwd.first
                val password: String = userIdAndPwd.second
                val inviteCode: String = userIdAndPwd.third

                loginWithCredentials(userId, password, inviteCode)
            } else {
                goToLogin()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        activitySplashBinding!!.shimmer.startShimmer()
    }

    override fun onStop() {
        super.onStop()

        activitySplashBinding!!.shimmer.stopShimmer()
    }

    private fun loadMainInfo() {
        UserCenter.instance.refreshMainInfo(object : ResultCallback<MainInfoResponse> {
            override fun onResult(response: MainInfoResponse) {
                // Only status 1 continues; any other status shows a toast and closes the app's
                // splash without opening another screen.
                if (response.status == 1) {
                    navigateNext()
                } else {
                    ToastUtils.showShortResToast(AppContext.getContext(), R.string.jr)

                    finish()
                }
            }
        })
    }

    private fun loginWithCredentials(userId: String, password: String, inviteCode: String) {
        val activity = this
        // The request runs on the IO scheduler and its callbacks run on the main thread, where
        // starting activities and finishing are allowed.
        ApiClient.getInstance().create(ApiService::class.java)
            .login(userId, password, inviteCode)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .to(bindAutoDispose())
            .subscribe(Consumer<ApiResponse<*>> { response ->
                if (ApiResponseHandler.handleResponse(response)) {
                    // A true result from the handler sends the user to login; false means the
                    // payload is taken as a LoginUser and stored before loadMainInfo refreshes
                    // through UserCenter. The error consumer also falls back to login.
                    activity.goToLogin()
                } else {
                    val user = response.data as LoginUser
                    UserCenter.instance.setLoginUser(user)

                    activity.loadMainInfo()
                }
            }, Consumer<Throwable> { error ->
                // error, go to login
                activity.goToLogin()
            })
    }

    /**
     * Order matters: a view intent wins over a main intent, and home opens only when neither is
     * forwarded.
     */
    private fun navigateNext() {
        if (handleViewIntent()) {
            finish()
            return
        }

        if (handleMainIntent()) {
            finish()
            return
        }

        PolyHomeActivity.launch(this, null)
        finish()
    }

    private fun handleViewIntent(): Boolean {
        val intent = intent
        val action = intent.action
        if (action != null) {
            if (action == Intent.ACTION_VIEW) {
                if (intent.data != null) {
                    val uri = intent.data
                    val scheme = uri!!.scheme
                    // Only the exact "poly" scheme is forwarded; for example, an "https" link
                    // returns false. The new intent names no component, so the system picks the
                    // activity that handles the URI.
                    if ("poly" == scheme) {
                        val newIntent = Intent(Intent.ACTION_VIEW, intent.data)
                        startActivity(newIntent)
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun handleMainIntent(): Boolean {
        val intent = intent
        val action = intent.action
        if (action != null) {
            if (action == Intent.ACTION_MAIN) {

                if (intent.extras != null) {
                    val uriStr = intent.extras?.getString("uri")
                    // This is a substring test, so a "poly" anywhere in the string passes, not
                    // only in the scheme.
                    if (uriStr != null && uriStr.contains("poly")) {
                        val uri = Uri.parse(uriStr)
                        // buildUpon().build() yields an equivalent Uri.
                        val newUri = uri.buildUpon().build()
                        val newIntent = Intent(Intent.ACTION_VIEW, newUri)
                        startActivity(newIntent)
                        return true
                    } else {
                        // ext
                        val ext = intent.extras!!.getString("ext")
                        if (ext != null) {
                            // This cheap shape check skips JSON parsing for values that cannot be
                            // an object.
                            if (ext.contains("{") && ext.endsWith("}")) {
                                try {
                                    val obj = JSONObject(ext)
                                    val entity = obj.optJSONObject("entity")
                                    val userId = entity.optString("sender")
                                    val nickName = entity.optString("nickName")
                                    // optString returns an empty string for a missing field. For
                                    // example, an empty nickName with sender "42" uses "42" as the
                                    // display name.
                                    val name = if (TextUtils.isEmpty(nickName)) userId else nickName
                                    val newUri = PolyConversationActivity.buildUri(userId, name, null)
                                    val newIntent = Intent(Intent.ACTION_VIEW, newUri)
                                    startActivity(newIntent)
                                    return true
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        }
                    }
                }
            }
        }
        return false
    }

    private fun goToLogin() {
        val intent = intent
        // The original launch URI is passed on. The "SplashActivity" argument matches the value
        // PolyLoginActivity.launch compares against "from" when deciding whether to clear the
        // task.
        PolyLoginActivity.launch(this, intent.data, LoginFragment.buildArguments("SplashActivity"))
        finish()
    }

    companion object {
        /**
         * Launch in a new task
         */
        @JvmStatic
        fun startNewTask() {
            val intent = Intent(AppContext.getContext(), PolySplashActivity::class.java)
            // An application context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContext.getContext().startActivity(intent)
        }
    }
}
