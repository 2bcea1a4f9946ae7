/*
 * Builds a prompt from a PromptConfig: the MaterialDialog is assembled once at construction, its
 * custom view is filled in init, and each button opens its configured link when tapped. A blocker
 * prompt cannot be cancelled, stays open after any button tap and is shown on every showIfNeeded
 * call. Other prompts show once per config version, tracked in PreferenceStore.
 */
package com.poly.live.module.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.poly.live.R
import com.poly.live.data.model.other.PromptConfig
import com.poly.live.util.LiveUtils
import unnamed.PreferenceStore

class PromptDialog(val context: Context, val promptConfig: PromptConfig) {
    private val promptDialog: MaterialDialog = MaterialDialog.Builder(context).run {
        customView(R.layout.h6, false)
        backgroundColor(Color.WHITE)
        // Back-key cancel is allowed only for non-blocker prompts, and touches outside never close
        // the dialog.
        cancelable(!promptConfig.isBlocker)
        canceledOnTouchOutside(false)

        // Each button is added only when its show flag is set. An empty color string keeps the
        // default color, while a non-empty one must parse with Color.parseColor, which throws
        // IllegalArgumentException on a value such as "blue-ish".
        if (promptConfig.showPositiveButton) {
            positiveText(promptConfig.positiveText)
            if (!TextUtils.isEmpty(promptConfig.positiveButtonColor)) {
                positiveColor(Color.parseColor(promptConfig.positiveButtonColor))
            }
            onPositive { dialog, which -> this@PromptDialog.handlePositive(dialog, which) }
        }

        if (promptConfig.showNegativeButton) {
            negativeText(promptConfig.negativeText)
            if (!TextUtils.isEmpty(promptConfig.negativeButtonColor)) {
                negativeColor(Color.parseColor(promptConfig.negativeButtonColor))
            }
            onNegative { dialog, which -> this@PromptDialog.handleNegative(dialog, which) }
        }

        if (promptConfig.showNeutralButton) {
            neutralText(promptConfig.neutralText)
            if (!TextUtils.isEmpty(promptConfig.neutralButtonColor)) {
                neutralColor(Color.parseColor(promptConfig.neutralButtonColor))
            }
            onNeutral { dialog, which -> this@PromptDialog.handleNeutral(dialog, which) }
        }

        build()
    }

    init {
        // Each text or image view is hidden when its config value is empty. The lookups are
        // null-safe, so a missing custom view or id leaves that part unchanged.
        val customView = promptDialog.customView
        val titleView = customView?.findViewById<TextView>(R.id.wh)
        if (TextUtils.isEmpty(promptConfig.title)) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.text = promptConfig.title
        }
        val subTextView = customView?.findViewById<TextView>(R.id.wg)
        if (TextUtils.isEmpty(promptConfig.subText)) {
            subTextView?.visibility = View.GONE
        } else {
            subTextView?.text = promptConfig.subText
        }

        val imageView = customView?.findViewById<SimpleDraweeView>(R.id.wf)
        if (TextUtils.isEmpty(promptConfig.imageUrl)) {
            imageView?.visibility = View.GONE
        } else {
            // The non-null cast on the image view's layout params below throws if the view is
            // missing or its params are not ConstraintLayout params.
            imageView?.visibility = View.VISIBLE
            imageView?.setImageURI(promptConfig.imageUrl)
            (imageView?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = promptConfig.imageAspectRatio
        }
    }

    /**
     * Like the other two handlers, this dismisses only non-blocker prompts and opens the URL
     * either way.
     */
    private fun handleNegative(dialog: MaterialDialog, which: DialogAction) {
        if (!promptConfig.isBlocker) {
            dialog.dismiss()
        }
        LiveUtils.openUrl(context, promptConfig.negativeCallToAction)
    }

    private fun handleNeutral(dialog: MaterialDialog, which: DialogAction) {
        if (!promptConfig.isBlocker) {
            dialog.dismiss()
        }
        LiveUtils.openUrl(context, promptConfig.neutralCallToAction)
    }

    /**
     * Besides opening the link, this copies copyText to the clipboard under the label "invite"
     * when it is non-empty.
     */
    private fun handlePositive(dialog: MaterialDialog, which: DialogAction) {
        if (!promptConfig.isBlocker) {
            dialog.dismiss()
        }
        LiveUtils.openUrl(context, promptConfig.positiveCallToAction)
        if (!TextUtils.isEmpty(promptConfig.copyText)) {
            LiveUtils.copyToClipboard(context.applicationContext, "invite", promptConfig.copyText)
        }
    }

    // Blocker prompts show every time, others once per version
    fun showIfNeeded() {
        val preferenceStore = PreferenceStore.getInstance()
        val lastShownVersion = preferenceStore.getInt("last_prompt_version")
        // Example: with 3 stored and version 4, the prompt shows and 4 is stored. A second call
        // compares 4 < 4, so only a blocker shows again.
        if (lastShownVersion < promptConfig.version || promptConfig.isBlocker) {
            promptDialog.show()
            PreferenceStore.getInstance().putInt("last_prompt_version", promptConfig.version)
        }
    }

}
