/*
 * Web page fragment that links a page with the app. It exposes itself to the page's JavaScript as
 * callback, rewrites placeholder tokens in loaded URLs, and sends URLs and page calls that carry
 * deep links through a DeepLinkUriRouter. The router is built lazily with a
 * DirectPurchaseViewModel whose result LiveData feeds handlePurchaseResult, which reports back to
 * the page and shows a toast. Arguments from createArgs can fix the toolbar title so that later
 * page titles do not replace it.
 */
package com.poly.live.module.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.poly.live.R
import com.poly.live.activity.PolyBaseActivity
import com.poly.live.app.deeplink.DeepLinkUriRouter
import com.poly.live.app.user.UserCenter
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.BaseWebFragment
import com.poly.live.module.billing.DirectPurchaseViewModel
import com.poly.live.module.billing.PurchaseResult
import com.poly.live.util.CustomToast
import com.poly.live.util.ViewUtils
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import unnamed.Logger2

class BrowseFragment : BaseWebFragment<BaseViewModel>() {

    /**
     * Built on first use, which must come after the view exists because the observer is tied to
     * viewLifecycleOwner; the host activity must be a PolyBaseActivity.
     */
    private val deepLinkDispatcher: DeepLinkUriRouter by lazy {
        val activity = activity as PolyBaseActivity
        val viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(DirectPurchaseViewModel::class.java).apply {
            init(activity, childFragmentManager, TAG)
            resultLiveData.observe(viewLifecycleOwner) {
                handlePurchaseResult(it)
            }
        }
        DeepLinkUriRouter(activity, TAG, viewModel)
    }

    /**
     * JavaScript calls arrive off the main thread, so the work goes through post. A null argument
     * walks back through WebView history and leaves the screen only when there is none; any
     * non-null argument leaves directly.
     */
    @JavascriptInterface
    fun onBack(jsonStr: String?) {
        post {
            if (jsonStr == null) {
                if (layoutBinding.wvContent.canGoBack())
                    layoutBinding.wvContent.goBack()
                else
                    activity?.onBackPressed()
            } else {
                activity?.onBackPressed()
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    override fun setupWebView(webView: WebView) {
        // Registered before the base setup runs, under the name callback that page scripts use;
        // only the @JavascriptInterface methods can be reached from the page.
        webView.addJavascriptInterface(this, "callback")
        super.setupWebView(webView)
    }

    override fun onDestroy() {
        // Removed here so the page can no longer call into this fragment once it is being
        // destroyed.
        layoutBinding.wvContent.removeJavascriptInterface("callback")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An explicit title argument is applied once here, and setTitle then leaves the toolbar
        // alone.
        arguments?.getString(ARG_TITLE)?.let {
            toolbar?.setTbTitle(it)
        }
    }

    override fun setTitle(title: String?) {
        // Page titles apply only when arguments exist and lack ARG_TITLE; with null arguments the
        // check becomes null == false, so no title is set either.
        if (arguments?.containsKey(ARG_TITLE) == false)
            toolbar?.setTbTitle(title)
    }

    override fun transformUrl(url: String?): String? {
        // Null stays null, and strings that OkHttp cannot parse as http or https URLs are returned
        // unchanged.
        url ?: return null
        val httpUrl = url.toHttpUrlOrNull() ?: return url
        val builder = httpUrl.newBuilder()

        // Replace the placeholder token with the logged-in user's token
        httpUrl.queryParameter("token")?.takeIf { it.contains("xxxx") }?.let {
            // For ?token=xxxx&a=1 the token value becomes the logged-in user's token and a=1 is
            // kept, while a token without xxxx is left as it is.
            builder.setQueryParameter("token", UserCenter.getCurrentLoginUser()?.token)
        }
        // Every parseable URL is rebuilt through HttpUrl's builder, so its text comes back in
        // OkHttp's normalized form even when no token was replaced.
        return builder.build().toString()
    }

    /**
     * Any URL whose text contains poly goes to the router and the router's result is returned;
     * other URLs and null give false.
     */
    override fun interceptUrl(url: String?) = url?.takeIf { it.contains("poly") ?: false }?.let {
        deepLinkDispatcher.handleUri(it)
    } ?: false

    @JavascriptInterface
    fun onClickDeepLink(deepLink: String?) {
        post {
            // The posted block may run after the activity is gone, so the router is used only
            // while the activity is alive; the first deep link also triggers the lazy router's
            // creation.
            if (ViewUtils.isActivityAlive(activity)) {
                deepLinkDispatcher.handleUri(deepLink)
            }
        }
    }


    override fun createHeaderView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.e8, container, false)

    private fun handlePurchaseResult(data: PurchaseResult) {
        // Tells the page first by calling its onPayResult with 1 for success and 0 otherwise, then
        // picks the toast string by the same flag.
        layoutBinding.wvContent.loadUrl("javascript:onPayResult(${if (data.isSuccess) 1 else 0})")
        Logger2.e(TAG, "handlePurchaseResult")
        if (data.isSuccess) {
            CustomToast.makeCustomToastRes(activity, R.string.kr, Toast.LENGTH_SHORT).show()
        } else {
            CustomToast.makeCustomToastRes(activity, R.string.kq, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

        private const val TAG = "BrowseFragment"
        private const val ARG_URL = "web_url"
        private const val ARG_TITLE = "title"
        private const val ARG_SHOW_PROGRESS = "show_progress"

        /**
         * Attaches the bundle as it is; build it with createArgs when a fixed toolbar title is
         * wanted.
         */
        fun newInstance(bundle: Bundle): BrowseFragment = BrowseFragment().apply {
            arguments = bundle
        }

        /**
         * Always sets show_progress to true and stores title even when it is null. A null title
         * still makes containsKey true, so setTitle stops changing the toolbar while onViewCreated
         * sets no title.
         */
        fun createArgs(url: String?, title: String?): Bundle = Bundle().apply {
            putString(ARG_URL, url)
            putString(ARG_TITLE, title)
            putBoolean(ARG_SHOW_PROGRESS, true)
        }
    }

}
