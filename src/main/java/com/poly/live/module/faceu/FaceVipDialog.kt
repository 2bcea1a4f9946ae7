/*
 * Shows a modal prompt with confirm and cancel buttons inside the frame that BaseDialog provides.
 * Both buttons close it, and confirm first calls the listener passed to setConfirmListener.
 * isCancelable returns false, and the key listener takes back presses.
 */
package com.poly.live.module.faceu

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.poly.live.R
import com.poly.live.module.ui.dialog.BaseDialog

import unnamed.DialogFaceVipBinding

class FaceVipDialog(context: Context) : BaseDialog(context) {
    private lateinit var binding2: DialogFaceVipBinding;

    init {
        dialog.setOnKeyListener { dialog, keyCode, event -> isBackKeyPressed(dialog, keyCode, event) }
        binding.frameContainer.setBackgroundResource(R.drawable.yu);
    }

    fun setConfirmListener(listener: View.OnClickListener?) {
        confirmListener = listener;
    }


    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        binding2 = DialogFaceVipBinding.inflate(layoutInflater, viewGroup, false);
        binding2.confirmButton.setOnClickListener { this.onConfirmClick(it) }
        binding2.cancelButton.setOnClickListener { this.onCancelClick(it) }
        return binding2.root;
    }

    override fun isCancelable(): Boolean {
        return false;
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The listener runs before dismiss; with no listener set, confirm only closes the dialog.
     */
    private fun onConfirmClick(view: View) {
        confirmListener?.onClick(view);
        dismiss();
    }

    // Consumes the first back key press so the dialog is not closed by it
    private fun isBackKeyPressed(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0
    }

    private var confirmListener: View.OnClickListener? = null;
}
