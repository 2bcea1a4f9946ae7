/*
 * Shows a non-cancelable dialog announcing a gem balance, and is reached only through the two
 * companion factories because the constructor is private. The balance is passed in at construction
 * and written into the title on each show, after the base show has run. Building the content view
 * also sets the "first_show_reward_dialog" preference, which the gems-based factory checks so that
 * it shows the dialog once.
 */
package com.poly.live.module.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.poly.live.R
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.util.ResourceUtils
import unnamed.ImageTextItemBinding
import unnamed.PreferenceStore

class FaceVipDialog private constructor(private val balance: Long,context: Context) : BaseDialog(context) {

    var listener: View.OnClickListener? = null
    private lateinit var dialogFaceVipBinding:ImageTextItemBinding

    private fun onConfirmClick(view: View) {
        listener?.onClick(view)
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    // Consumes back key presses so the dialog cannot be closed with them
    private fun isBackKey(dialog: DialogInterface, keyCode: Int,event: KeyEvent): Boolean {
        // Returning true consumes the event; any other key, or a back event with a nonzero repeat
        // count, goes to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0
    }

    init {
        dialog.setOnKeyListener { dialog, keyCode, event -> isBackKey(dialog, keyCode, event) }
        binding.frameContainer.setBackgroundResource(R.drawable.yu)
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        PreferenceStore.getInstance().putBoolean("first_show_reward_dialog", true)
        dialogFaceVipBinding = ImageTextItemBinding.inflate(layoutInflater,viewGroup,false)
        dialogFaceVipBinding.frameLayout.setOnClickListener { view -> onConfirmClick(view) }
        dialogFaceVipBinding.imageView.setOnClickListener { view -> onDismissClick(view) }
        return dialogFaceVipBinding.root
    }

    override fun show() {
        super.show()
        // This reads the lateinit binding, so createContentView must have run by the time
        // super.show returns, or this line throws.
        dialogFaceVipBinding.titleText.text = ResourceUtils.getFormattedString(R.string.lp, balance)
    }

    override fun isCancelable(): Boolean {
        return false
    }

    companion object{
        fun showIfGemsAvailable(context: Context) {
            val gems = UserAccountInfo.gemsBalance
            // Example: a balance of 50 with the flag unset shows the dialog. Once its content view
            // is built the flag is true, and later calls do nothing. A zero balance never shows
            // it.
            if (gems != 0L && !PreferenceStore.getInstance().getBoolean("first_show_reward_dialog")) {
                FaceVipDialog(gems,context).show()
            }
        }

        fun showWithBalance(balance: Long?, context:Context) {
            if (balance != null && balance != 0L) {
                FaceVipDialog(balance, context).show()
            }
        }
    }
}
