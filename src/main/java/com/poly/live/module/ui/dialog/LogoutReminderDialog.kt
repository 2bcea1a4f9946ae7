/*
 * Asks the user to type a word before confirming an account action, and passes both outcomes to a
 * LogoutListener. Neither button calls dismiss in this class.
 */
package com.poly.live.module.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.InputBindingBase2
import java.util.Locale

/**
 * A null context throws a NullPointerException at the !! before the base dialog is built.
 */
class LogoutReminderDialog(context: Context?):BaseDialog(context!!) {
    private var listener: LogoutListener? = null
    private lateinit var dialogLogoutReminderBinding:InputBindingBase2

    // Confirmation only goes through when the user typed "delete"
    private fun confirmDelete(view: View) {
        // Trimming and lowercasing with Locale.US makes " Delete " match. Any other text leaves
        // the dialog open and sends no callback.
        val inputData = dialogLogoutReminderBinding.input.text.toString().trim().lowercase(Locale.US)
        if ("delete" == inputData) {
            listener?.onConfirm(view)
        }
    }

    private fun onCancelClick(view:View) {
        notifyCancel(view)
    }

    private fun onConfirmClick(view: View) {
        confirmDelete(view)
    }

    private fun notifyCancel(view: View) {
        listener?.onCancel(view)
    }

    fun setListener(listener: LogoutListener?) {
        this.listener = listener
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        dialogLogoutReminderBinding = InputBindingBase2.inflate(layoutInflater,viewGroup,false)
        dialogLogoutReminderBinding.cancelButton.setOnClickListener { onCancelClick(it) }
        dialogLogoutReminderBinding.confirmButton.setOnClickListener { onConfirmClick(it) }
        return dialogLogoutReminderBinding.root
    }

    interface LogoutListener{
        fun onConfirm(view:View)

        fun onCancel(view:View)
    }

}
