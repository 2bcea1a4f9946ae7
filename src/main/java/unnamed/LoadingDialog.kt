/*
 * A transparent, untitled dialog whose only content is a ProgressBar; show(Boolean) sets whether
 * it can be cancelled and opens it.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * A spinner over the screen while work is in progress.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    init {
        // Must be called before setContentView, since window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * cancelable lets the back key dismiss the spinner.
     */
    fun show(cancelable: Boolean) {
        setCancelable(cancelable)
        show()
    }
}
