/*
 * Prompts users whose notifications are turned off to open the system settings for this app.
 * showIfNeeded decides whether to show the dialog, and a tap on the content area launches settings
 * and then closes it. The dialog is cancelable and asks the base class to clear its background.
 */
package com.poly.live.module.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import com.poly.live.app.AppContext
import com.poly.live.app.user.UserAccountInfo
import unnamed.CallStatusBinding

class NotifySettingDialog(context: Context) : BaseDialog(context) {
    private lateinit var dialogNotifySettingBinding: CallStatusBinding

    private fun onSettingsClick(view: View) {
        // The package name and uid are sent under both the platform extra keys and the
        // "app_package"/"app_uid" keys. If startActivity throws, for example when no activity
        // handles the action, the catch opens the app details screen instead.
        try {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.applicationInfo.uid)
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Fall back to the app details screen
            val intent2 = Intent()
            intent2.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent2.data = Uri.fromParts("package", context.packageName, null)
            // This fallback launch is outside the try, so if it throws, dismiss is not reached.
            context.startActivity(intent2)
        }
        dismiss()
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        dialogNotifySettingBinding = CallStatusBinding.inflate(layoutInflater, viewGroup,  /* attachToParent= */false)
        dialogNotifySettingBinding.contentLayout.setOnClickListener { view -> onSettingsClick(view) }
        return dialogNotifySettingBinding.root
    }

    override fun shouldClearBackground(): Boolean {
        return true
    }

    override fun isCancelable(): Boolean {
        return true
    }

    companion object {
        fun showIfNeeded(context: Context) {
            // VIP users never see the prompt. For everyone else, nothing happens while
            // notifications are enabled; otherwise the shown flag is recorded through AppContext
            // just before showing.
            if (UserAccountInfo.isVip) {
                return
            }
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            if (!notificationManagerCompat.areNotificationsEnabled()) {
                AppContext.setNotifyPromptShown(true)
                NotifySettingDialog(context).show()
            }
        }
    }
}
