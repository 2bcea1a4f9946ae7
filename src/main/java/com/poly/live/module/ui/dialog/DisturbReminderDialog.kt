/*
 * Shows a two-action dialog from an inflated data-binding layout: tapping the image closes it, and
 * tapping the text closes it and then reports the tap. A DisturbListener must be set through
 * setListener before that tap for the confirm to be delivered.
 */
package com.poly.live.module.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.poly.live.R
import unnamed.ImageTextBinding

class DisturbReminderDialog(context: Context) : BaseDialog(context) {

    private var listener: DisturbListener? = null

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        notifyConfirm(view)
    }

    /**
     * Dismisses first, then notifies; with no listener set, the tap only closes the dialog.
     */
    private fun notifyConfirm(view: View) {
        dismiss()
        listener?.onConfirm(view)
    }

    fun setListener(tool: DisturbListener?) {
        listener = tool
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        val binding = DataBindingUtil.inflate<ImageTextBinding>(layoutInflater, R.layout.bl, viewGroup, false)
        binding.imageView.setOnClickListener { view -> onDismissClick(view) }
        binding.textView.setOnClickListener { view -> onConfirmClick(view) }
        return binding.root
    }

    interface DisturbListener {
        fun onConfirm(view: View)
    }
}
