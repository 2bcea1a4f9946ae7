/*
 * Shows a centered dialog built from ProfileBindingBase that cannot be cancelled, so the user can
 * dismiss it only with its close button. A caller can register a listener through
 * setOnDismissListener, and that listener runs after the base class has handled the dismissal.
 */
package com.poly.live.module.billing.vip

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.module.base.BaseDialogFragment
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils

import unnamed.ProfileBindingBase

class VipSubscribedDialog : BaseDialogFragment() {
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private lateinit var vipSubscribeLayoutBinding: ProfileBindingBase

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside taps are both ignored, which leaves the close button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setStyle()
        dialog?.window?.setWindowAnimations(R.style.wl)
        vipSubscribeLayoutBinding = ProfileBindingBase.inflate(inflater, container, false)
        return vipSubscribeLayoutBinding.getRoot()
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        // The listener runs after the fragment's own dismissal. It is held only in a field, so it
        // is not restored if the fragment is recreated.
        super.onDismiss(dialogInterface)
        if (onDismissListener != null) {
            onDismissListener!!.onDismiss(dialogInterface)
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog?.window?.setGravity(Gravity.CENTER)
            dialog?.window?.setWindowAnimations(R.style.g1)
            // Width is the screen width minus 40dp; for example 1080px at density 3 gives 960px.
            // This animation style replaces the one set in onCreateView.
            dialog?.window?.setLayout(
                ViewUtils.getScreenWidth(AppContext.getContext()) - ResourceUtils.dpToPx(40F),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vipSubscribeLayoutBinding.closeButton.setOnClickListener { v: View -> onCloseClick(v) }
    }

    private fun onCloseClick(v: View) {
        // Allowing state loss keeps a click that arrives after onSaveInstanceState from throwing.
        dismissAllowingStateLoss()
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        onDismissListener = listener
    }
}
