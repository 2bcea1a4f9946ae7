/*
 * Shows the payment page and lets its script report back to the host activity. The fragment
 * registers itself with the WebView under the name "callback", so page code can call finishPayment
 * and handlePaymentResult, which forward to the PaymentCallback currently held.
 */
package com.poly.live.module.billing.web

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.BaseWebFragment

class WebPaymentFragment : BaseWebFragment<BaseViewModel>() {

    companion object Factory {
        /**
         * Stores the page address and the progress flag as fragment arguments.
         */
        fun newInstance(webUrl: String?, showProgress: Boolean): WebPaymentFragment {
            val arguments = Bundle()
            arguments.putString("web_url", webUrl)
            arguments.putBoolean("show_progress", showProgress)
            val fragment = WebPaymentFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Null before attach and after detach, and page calls then do nothing.
     */
    private var callback: PaymentCallback? = null

    /**
     * Only methods with this annotation can be called from page script, and the WebView runs them
     * on its own background thread.
     */
    @JavascriptInterface
    fun finishPayment() {
        callback?.finishPayment()
    }

    @JavascriptInterface
    fun handlePaymentResult(success: Boolean) {
        callback?.handlePaymentResult(success)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Picks up the host when it implements PaymentCallback, and otherwise keeps any callback
        // set through setCallback.
        if (context is PaymentCallback) {
            callback = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    @SuppressLint("JavascriptInterface")
    override fun setupWebView(webView: WebView) {
        super.setupWebView(webView)
        // Page script reaches this fragment as the global object callback.
        webView.addJavascriptInterface(this, "callback")
    }

    fun setCallback(callback: PaymentCallback) {
        this.callback = callback
    }
}
