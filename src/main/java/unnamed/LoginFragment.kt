/*
 * Login screen that connects its inflated binding views to a presenter, plays an SVGA animation
 * from assets and turns two phrases of the policy text into clickable links. The fragment is the
 * LoginView handed to LoginPresenter2, so the presenter reports back through showProgress,
 * showToast and onLoginSuccess. Login can also finish through the account dialog's listener.
 * Either way, routeFromSplash picks where to go next and then the host activity's back press
 * closes this screen. onViewCreated reads the binding, which only createContentView assigns, so
 * that call must come first.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.poly.live.R
import com.poly.live.activity.PolyHomeActivity
import com.poly.live.app.AppContext
import com.poly.live.module.base.BaseFragment
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ToastUtils
import com.poly.live.util.ViewUtils

class LoginFragment : BaseFragment<LoginPresenter>(), LoginView {

    /**
     * Assigned only in createContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFragmentLoginBinding: ConstraintItemBinding

    /**
     * Passes a string resource and false to the inherited two-argument showProgress.
     */
    override fun showProgress() {
        showProgress(ResourceUtils.getString(R.string.hs), false)
    }

    override fun showToast(msg: String?) {
        // When mActivity is null it returns before hiding progress or showing the toast.
        if (mActivity == null) {
            return
        }
        hideProgress()
        ToastUtils.showShortToast(context, msg)
    }

    override fun onLoginSuccess() {
        if (mActivity == null) {
            return
        }
        hideProgress()
        ToastUtils.showShortResToast(context, R.string.i0)

        // Routing reads mActivity's intent, so it runs before onBackPressed closes the screen.
        routeFromSplash()
        mActivity!!.onBackPressed()
    }

    /**
     * 从闪屏页带 poly 链接进入时打开该链接，带其他链接时不跳转，否则打开首页
     */
    private fun routeFromSplash() {
        // Expects the host intent to carry extras, because the non-null assertion throws when
        // there are none.
        val intent = mActivity!!.intent
        val from = intent.extras!!.getString("from")
        if ("SplashActivity" == from && intent.data != null) {
            if (intent.data!!.scheme != null) {
                if ("poly" == intent.data!!.scheme) {
                    startActivity(Intent(Intent.ACTION_VIEW, intent.data))
                }
                return
            }
        }
        PolyHomeActivity.launch(mActivity!!, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Maps clicks: imageView goes back, contentLayout registers, rootLayout logs in and
        // subtitleText opens the account dialog.
        mFragmentLoginBinding.imageView.setOnClickListener {
            onBackClick(it)
        }
        mFragmentLoginBinding.contentLayout.setOnClickListener {
            onRegisterButtonClick(it)
        }
        mFragmentLoginBinding.rootLayout.setOnClickListener {
            onLoginButtonClick(it)
        }
        mFragmentLoginBinding.subtitleText.setOnClickListener {
            showAccountLoginDialog(it)
        }
        // The animation starts only after the parse completes, and onResume restarts it later.
        loadSvgaAnimation(mFragmentLoginBinding.svgaAnimView, "poly_login.svga")
        setupPolicyLinks()
    }

    private fun setupPolicyLinks() {
        val privacyPolicy: String = ResourceUtils.getString(R.string.kl)
        val termsOfService: String = ResourceUtils.getString(R.string.mq)
        val loginPolicy: String = ResourceUtils.getString(R.string.hz)
        val spannableString = SpannableString(loginPolicy)

        // indexOf returns -1 when a phrase is missing from the policy text, and that link is then
        // skipped. Example: in "Agree to Terms and Privacy" with "Terms", the span runs from 9 to
        // 14.
        val termsStartIndex = loginPolicy.indexOf(termsOfService)
        val privacyStartIndex = loginPolicy.indexOf(privacyPolicy)

        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the link but text
        // inserted at its end does not.
        if (termsStartIndex >= 0 && termsStartIndex + termsOfService.length <= loginPolicy.length) {
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        ViewUtils.openUrl(context, "https://app.example/terms")
                    }

                    // Gives the link the be colour with an underline in place of the default link
                    // style.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ResourceUtils.getColor(R.color.be)
                        ds.isUnderlineText = true
                    }
                },
                termsStartIndex,
                termsStartIndex + termsOfService.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        if (privacyStartIndex >= 0 && privacyStartIndex + privacyPolicy.length <= loginPolicy.length) {
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        ViewUtils.openUrl(
                            context,
                            "https://app.example/privacy"
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ResourceUtils.getColor(R.color.be)
                        ds.isUnderlineText = true
                    }
                },
                privacyStartIndex,
                privacyStartIndex + privacyPolicy.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod the ClickableSpan onClick handlers would never be called.
        mFragmentLoginBinding.titleText.movementMethod = LinkMovementMethod
            .getInstance()
        mFragmentLoginBinding.titleText.text = spannableString
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The non-null assertion throws if no presenter exists when a result arrives.
        presenter!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // Pausing here and starting again in onResume keeps playback tied to the visible
        // lifecycle.
        mFragmentLoginBinding.svgaAnimView.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        mFragmentLoginBinding.svgaAnimView.startAnimation()
    }

    private fun showAccountLoginDialog(v: View?) {
        val accountLoginFragment = AccountLoginFragment()
        // The dialog's success path repeats the routing and back press but shows no toast and
        // hides no progress.
        accountLoginFragment.setListener(object : AccountLoginFragment.Listener {
            override fun onLoginSuccess() {
                routeFromSplash()
                mActivity!!.onBackPressed()
            }
        })
        // Shown through the child fragment manager under a fixed tag.
        accountLoginFragment.show(childFragmentManager, "AccountLoginFragment")
    }

    private fun onLoginButtonClick(v: View?) {
        // A null presenter makes the click do nothing.
        presenter?.onLoginClick()
    }

    private fun onRegisterButtonClick(v: View?) {
        presenter?.onRegisterClick()
    }

    private fun onBackClick(v: View?) {
        activity?.onBackPressed()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mFragmentLoginBinding = ConstraintItemBinding.inflate(inflater, container, false)
        return mFragmentLoginBinding.root
    }

    override fun createPresenter(): LoginPresenter {
        // The presenter gets this fragment as its LoginView.
        return LoginPresenter2(this)
    }

    private fun loadSvgaAnimation(svgaImageView: SVGAImageView, loadFileName: String) {
        // The catch only covers exceptions thrown while creating the parser or starting the
        // decode. onError is empty, so a failed decode leaves the view blank.
        try {
            val parse = SVGAParser(AppContext.getContext())
            parse.decodeFromAssets(loadFileName, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaImageView.setVideoItem(videoItem)
                    svgaImageView.startAnimation()
                }

                override fun onError() {

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * buildArguments writes the "from" key that routeFromSplash later reads from the activity
     * intent.
     */
    companion object LoginFragmentFactory {
        fun newInstance(arguments: Bundle?): Fragment {
            val fragment: Fragment =
                LoginFragment()
            fragment.arguments = arguments
            return fragment
        }

        @JvmStatic
        fun buildArguments(from: String?): Bundle {
            val arguments = Bundle()
            arguments.putString("from", from)
            return arguments
        }
    }
}
