/*
 * Shows the current user's id and password in a full-width dialog fragment pinned to the bottom of
 * the screen. It also offers copy actions and a confirmed account-deletion flow. onCreateView
 * inflates the binding, onStart positions the window, and onViewCreated fills the text and routes
 * four views' clicks into onClick. Confirming in LogoutReminderDialog calls verifyAccount, which
 * sends deleteAccount. When handleResponse returns false, the user is logged out through
 * UserCenter and the login screen opens.
 */
package com.poly.live.module.user.info

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.poly.live.R
import com.poly.live.activity.PolyLoginActivity
import com.poly.live.app.user.UserCenter
import com.poly.live.data.ApiResponse
import com.poly.live.module.base.BaseDialogFragment
import com.poly.live.module.ui.dialog.LogoutReminderDialog
import com.poly.live.util.LiveUtils
import com.poly.live.util.network.ApiClient
import unnamed.ApiResponseHandler
import unnamed.ApiService
import unnamed.IoScheduler
import unnamed.ItemAnchorBinding
import unnamed.LoginFragment
import unnamed.MainThreadScheduler

/**
 * @Description 个人信息的Fragment
 */
class AccountInfoFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, so onClick and onViewCreated must not run before it.
     */
    private lateinit var dialogAccountInfoBinding: ItemAnchorBinding
    /**
     * Calls the deleteAccount endpoint on the IO scheduler and delivers results on the main
     * thread. AutoDispose ends the subscription at ON_DESTROY, so callbacks never reach a
     * destroyed fragment.
     */
    fun verifyAccount() {
        ApiClient.getRetrofit()
            .create(ApiService::class.java)
            .deleteAccount()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ apiResponse: ApiResponse<*> -> onVerifyResult(apiResponse) })
            { throwable: Throwable -> onVerifyError(throwable) }
    }

    private fun onVerifyResult(apiResponse: ApiResponse<*>) {
        if (!ApiResponseHandler.handleResponse(apiResponse)) {
            //注销账号
            UserCenter.instance.logout()
            //弹出登入页面...
            val activity = activity
            // The fragment may be detached by the time the response arrives. Logout still happens,
            // but the login screen opens only while an activity is attached.
            if (activity != null) {
                PolyLoginActivity.launch(
                    activity,
                    null,
                    LoginFragment.buildArguments(
                        "AccountInfoFragment"
                    )
                )
            }
        }
    }

    private fun onVerifyError(throwable: Throwable) {
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The two copy actions copy the displayed id or password text under the labels "id"
            // and "pwd".
            R.id.a6y -> {
                LiveUtils.copyAndToast(context, "id", dialogAccountInfoBinding.nameView.text.toString())
            }
            R.id.a6z -> {
                LiveUtils.copyAndToast(
                    context, "pwd",
                    dialogAccountInfoBinding.subtitleView.text.toString()
                )
            }
            // Deletion needs a second confirmation; onConfirm dismisses the reminder before
            // sending the request.
            R.id.hy -> {
                val logoutDialog = LogoutReminderDialog(context)
                logoutDialog.setListener(object : LogoutReminderDialog.LogoutListener {
                    override fun onConfirm(v: View) {
                        logoutDialog.dismiss()
                        verifyAccount()
                    }

                    override fun onCancel(v: View) {
                        logoutDialog.dismiss()
                    }
                })
                logoutDialog.show()
            }
            else -> dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setStyle()
        // getDialog() is null when the fragment is not shown as a dialog, so the animation is set
        // only when a window exists.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window?.setWindowAnimations(R.style.wl)
        }
        dialogAccountInfoBinding = ItemAnchorBinding.inflate(inflater, container, false)
        return dialogAccountInfoBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so the dialog window exists. Reassigning the attributes
        // applies the bottom gravity and match-parent width.
        val window = if (null == dialog) null else dialog!!.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loginUser = UserCenter.getCurrentLoginUser()
        // With no logged-in user, both fields are set to null and appear empty.
        dialogAccountInfoBinding.nameView.text = loginUser?.userId
        dialogAccountInfoBinding.subtitleView.text = loginUser?.password
        dialogAccountInfoBinding.priceView.setOnClickListener(this)
        dialogAccountInfoBinding.countView.setOnClickListener(this)
        dialogAccountInfoBinding.avatarView.setOnClickListener(this)
        dialogAccountInfoBinding.titleView.setOnClickListener(this)
    }
}
