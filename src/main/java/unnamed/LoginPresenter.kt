/*
 * Presenter contract for the login screen: button clicks and activity results forwarded from the
 * view.
 */
package unnamed

import android.content.Intent
import com.poly.live.module.base.BaseViewModel

interface LoginPresenter : BaseViewModel {

    fun onLoginClick()

    fun onRegisterClick()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
