/*
 * Shows a new-version prompt as a dialog hosted by its own activity. Callers use start(), which
 * packs the force flag, description, download URL and version code into intent extras. onCreate
 * copies them into fields, and onResume builds the AlertDialog once, then reuses it on later
 * resumes. Forced mode offers only a download button. Optional mode adds a button that records the
 * version code in PreferenceStore's "versions_never_remind" set and closes the activity. Both
 * download buttons open downUrl with ACTION_VIEW.
 */
package com.poly.live.module.upgrade

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.poly.live.R
import unnamed.PreferenceStore

/**
 * @Description 新版本更新提醒
 */
internal class PolyUpgradeDialogActivity : Activity() {

    /**
     * Built on the first onResume and kept, so later resumes show this same dialog instead of
     * building another.
     */
    private var dialog: AlertDialog? = null
    private var forceUpgrade = false
    private var downUrl: String? = null
    private var description: String? = null
    private var versionCode = 0

    /**
     * Passing 0, 0 after super.finish() suppresses the exit animation, so the prompt disappears
     * without a transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        if (intent == null) {
            finish()
            return
        }
        // Missing extras fall back to false, null and -1. With no version code, neverRemindVersion
        // would store "-1".
        forceUpgrade = intent.getBooleanExtra(TAG_UPDATE_ISFORCEUPGREAD, false)
        description = intent.getStringExtra(TAG_UPDATE_DESCRIPTION)
        downUrl = intent.getStringExtra(TAG_UPDATE_DOWNLOADURL)
        versionCode = intent.getIntExtra(TAG_UPDATE_VERSIONCODE, -1)
    }

    override fun onResume() {
        super.onResume()
        val mDialog = dialog
        // A dialog's button click dismisses it. When the user comes back, for example from the
        // download page, the existing dialog is shown again, so a forced prompt keeps reappearing.
        if (mDialog != null && mDialog.isShowing) return
        if (mDialog != null) {
            mDialog.show()
            return
        }
        if (dialog == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.i4, null)
            val desc = view.findViewById<View>(R.id.a3i) as TextView
            desc.text = description
            // Forced mode gets no negative button and no cancel listener, so opening the download
            // page is its only action.
            if (forceUpgrade) {
                val builder = AlertDialog.Builder(this)
                builder.setView(view)
                builder.setCancelable(false)
                builder.setPositiveButton(
                    R.string.nh
                ) { dialogInterface, i -> openDownloadPageNewTask(dialogInterface, i) }
                // builder.show() both creates and displays the dialog, and the returned instance
                // is kept for reuse.
                dialog = builder.show()
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setView(view)
                builder.setCancelable(false)
                builder.setPositiveButton(
                    R.string.nh
                ) { dialogInterface, i -> openDownloadPage(dialogInterface, i) }
                builder.setNegativeButton(
                    R.string.b9
                ) { dialogInterface, i -> neverRemindVersion(dialogInterface, i) }
                builder.setOnCancelListener { dialogInterface -> onDialogCancelled(dialogInterface) }
                dialog = builder.show()
            }
        }
    }

    /**
     * 不再提醒当前版本
     *
     * @param dialogInterface 对话框接口
     */
    private fun neverRemindVersion(dialogInterface: DialogInterface, i: Int) {
        // getStringSet can return null, so a fresh HashSet is used instead. Codes are stored as
        // decimal strings; version 42 becomes "42", and adding it again leaves the set unchanged.
        var versions: MutableSet<String>? =
            PreferenceStore.getInstance().getStringSet("versions_never_remind")
        if (versions == null) {
            versions = HashSet()
        }
        versions.add(versionCode.toString())
        PreferenceStore.getInstance().putStringSet("versions_never_remind", versions)
        dialogInterface.dismiss()
        finish()
    }

    /**
     * 打开下载页面
     */
    private fun openDownloadPage(dialogInterface: DialogInterface, i: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downUrl))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * 打开下载页面，新任务
     */
    private fun openDownloadPageNewTask(dialogInterface: DialogInterface, i: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downUrl))
        // NEW_TASK opens the viewer for downUrl in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * 对话框取消时关闭页面
     *
     * @param dialogInterface 对话框接口
     */
    private fun onDialogCancelled(dialogInterface: DialogInterface) {
        finish()
    }

    companion object {
        private const val TAG_UPDATE_DESCRIPTION = "update_info_description"
        private const val TAG_UPDATE_ISFORCEUPGREAD = "update_info_isforceupgrade"
        private const val TAG_UPDATE_DOWNLOADURL = "update_info_down_url"
        private const val TAG_UPDATE_VERSIONCODE = "update_info_version_code"
        /**
         * NEW_TASK lets this be called with a non-Activity context, such as an Application.
         */
        fun start(
            context: Context,
            force: Boolean,
            content: String?,
            url: String?,
            versionCode: Int
        ) {
            val intent = Intent(context, PolyUpgradeDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(TAG_UPDATE_ISFORCEUPGREAD, force)
            intent.putExtra(TAG_UPDATE_DESCRIPTION, content)
            intent.putExtra(TAG_UPDATE_DOWNLOADURL, url)
            intent.putExtra(TAG_UPDATE_VERSIONCODE, versionCode)
            context.startActivity(intent)
        }
    }
}
