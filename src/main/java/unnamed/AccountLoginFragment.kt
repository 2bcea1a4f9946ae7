package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.app.user.UserCenter
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.user.LoginUser
import com.poly.live.data.model.user.MainInfoResponse
import com.poly.live.module.base.BaseDialogFragment
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ToastUtils
import com.poly.live.util.ViewUtils
import com.poly.live.util.network.ApiClient
import io.reactivex.rxjava3.core.Observable

/**
 * Signs in with an account and a password (POST /account/login), then loads the main info, as the
 * other sign-ins do; the listener hears of the success and the dialog closes. A failure is shown
 * and the dialog stays for another try.
 */
class AccountLoginFragment : BaseDialogFragment() {

    interface Listener {
        fun onLoginSuccess()
    }

    private var listener: Listener? = null
    private lateinit var accountText: EditText
    private lateinit var passwordText: EditText

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle()
        val root = inflater.inflate(R.layout.bf, container, false)
        accountText = root.findViewById(R.id.jc)
        passwordText = root.findViewById(R.id.je)
        root.findViewById<View>(R.id.on).setOnClickListener { accountText.setText("") }
        root.findViewById<View>(R.id.oo).setOnClickListener { passwordText.setText("") }
        root.findViewById<View>(R.id.os).setOnClickListener { togglePasswordShown() }
        root.findViewById<View>(R.id.a71).setOnClickListener { login() }
        root.findViewById<View>(R.id.of).setOnClickListener { dismissAllowingStateLoss() }
        return root
    }

    override fun onStart() {
        super.onStart()
        // As the app's other dialogs: the screen width less 36dp on each side, the height of the content.
        dialog?.window?.setLayout(ViewUtils.getScreenWidth(AppContext.getContext()) - ResourceUtils.dpToPx(36f) * 2,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun togglePasswordShown() {
        val hidden = passwordText.transformationMethod is PasswordTransformationMethod
        passwordText.transformationMethod =
            if (hidden) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        passwordText.setSelection(passwordText.text.length)
    }

    private fun login() {
        val account = accountText.text.toString().trim()
        val password = passwordText.text.toString()
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.showShortResToast(requireContext(), R.string.hx)
            return
        }
        showProgress()
        val api = ApiClient.getRetrofit().create(ApiService::class.java)
        api.login(account, password, requireContext().packageName)
            .flatMap { response: ApiResponse<LoginUser> ->
                if (ApiResponses.isError(response) || response.data == null) {
                    Observable.error(IllegalStateException(response.msg))
                } else {
                    UserCenter.instance.setLoginUser(response.data)
                    api.getMainInfo()
                }
            }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ response: ApiResponse<MainInfoResponse> ->
                hideProgress()
                if (ApiResponses.isError(response) || response.data == null) {
                    ToastUtils.showShortResToast(requireContext(), R.string.hx)
                } else {
                    UserCenter.instance.setMainInfo(response.data)
                    listener?.onLoginSuccess()
                    dismissAllowingStateLoss()
                }
            }, { e: Throwable ->
                hideProgress()
                if (TextUtils.isEmpty(e.message)) {
                    ToastUtils.showShortResToast(requireContext(), R.string.hx)
                } else {
                    ToastUtils.showShortToast(requireContext(), e.message)
                }
            })
    }
}
