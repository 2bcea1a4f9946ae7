/*
 * Bottom-anchored dialog fragment with a blur switch, a close button and a remove button. The
 * switch writes its state to the "blur_switcher" preference on each change, close only dismisses,
 * and remove dismisses and then invokes removeListener. The layout is inflated in onCreateView,
 * listeners are attached in onViewCreated once the binding exists, and the window is sized in
 * onStart.
 */
package com.poly.live.module.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.poly.live.R
import com.poly.live.module.base.BaseDialogFragment
import com.poly.live.util.ResourceUtils
import unnamed.PreferenceStore
import unnamed.ReminderBlurBinding
import unnamed.ResultProvider

class ReminderBlurDialog : BaseDialogFragment() {

    var removeListener: ResultProvider<Unit>? = null
    private lateinit var reminderBinding: ReminderBlurBinding

    private fun onRemoveClick(view: View) {
        // dismissAllowingStateLoss lets the dismissal go ahead even after the host's state has
        // been saved, where dismiss would throw.
        dismissAllowingStateLoss()
        removeListener?.invoke()
    }

    private fun onBlurSwitchChanged(switch: CompoundButton, isChecked: Boolean) {
        PreferenceStore.getInstance().putBoolean("blur_switcher", isChecked)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle()
        dialog?.window?.setWindowAnimations(R.style.wl)
        reminderBinding = DataBindingUtil.inflate(inflater, R.layout.bj, container, false)
        return reminderBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here, after super.onStart has run. When there is no dialog window,
        // nothing is resized.
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            // Full screen width minus a 20dp margin
            params.width = ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(20.0f)
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reminderBinding.blurSwitch.setOnCheckedChangeListener { switch, isChecked -> onBlurSwitchChanged(switch, isChecked) }
        reminderBinding.closeButton.setOnClickListener { view -> onCloseClick(view) }
        reminderBinding.removeButton.setOnClickListener { view -> onRemoveClick(view) }
    }

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "ReminderBlurDialog"
    }

}
