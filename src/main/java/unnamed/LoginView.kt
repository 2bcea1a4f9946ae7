/*
 * View contract the login presenter drives for progress, messages, success and launching
 * activities for a result.
 */
package unnamed

import android.content.Intent
import com.poly.live.module.base.AutoDisposeViewer

interface LoginView : AutoDisposeViewer {

    fun showProgress()

    fun showToast(msg: String?)

    fun onLoginSuccess()

    fun startActivityForResult(intent: Intent?, requestCode: Int)
}
