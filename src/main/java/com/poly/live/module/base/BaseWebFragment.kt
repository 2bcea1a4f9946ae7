/*
 * Fragment that shows a WebView from webview_layout and loads the page named in its arguments.
 * createContentView inflates the binding, onViewCreated configures the WebView and calls
 * loadFromArguments, and onDestroy detaches and destroys the view. Subclasses adjust behavior
 * through setTitle, interceptUrl and transformUrl, and the show_progress argument decides whether
 * page loads show the progress bar.
 */
package com.poly.live.module.base

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.poly.live.R
import com.poly.live.util.ViewUtils
import unnamed.WebBindingBase

open class BaseWebFragment<P:BaseViewModel>:BaseFragment<P>() {
    /**
     * Assigned only in createContentView; every other member reads it, so touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var layoutBinding: WebBindingBase
    private var showProgress = false

    override fun onDestroy() {
        super.onDestroy()
        // Expects the WebView to still be attached, because a null parent makes the cast throw;
        // removing it before destroy means the layout no longer holds a destroyed view.
        val webView = layoutBinding.wvContent
        val parent = webView.parent as ViewGroup
        parent.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            layoutBinding.apply {
                val webView = wvContent
                setupWebView(webView)
                loadFromArguments(arguments)
            }
        } catch (e: Exception) {
            // Any failure while configuring or loading closes the whole host activity, not just
            // this fragment.
            activity?.finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    open protected fun setupWebView(webView: WebView) {
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        val webSettings = webView.settings
        webSettings.setDomStorageEnabled(true)
        webSettings.loadsImagesAutomatically = true
        // Wide viewport plus overview mode scales pages to the screen width, while zoom is
        // switched off.
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.defaultTextEncodingName = "UTF-8"
        webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                // The native dialog can't be cancelled, so the page's alert stays blocked until
                // the user confirms; returning true stops WebView from showing its own alert.
                AlertDialog.Builder(mActivity).setMessage(message).setCancelable(false).setPositiveButton(R.string.confirm) { dialog, which -> result.confirm() }.show()
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                layoutBinding.progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                setTitle(title)
            }
        }
        webView.webViewClient = createWebViewClient()
    }

    open protected fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                layoutBinding.progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Each new page resets the bar to 0 only when show_progress was requested,
                // matching loadFromArguments.
                if (showProgress) {
                    layoutBinding.progressBar.visibility = View.VISIBLE
                    layoutBinding.progressBar.progress = 0
                } else {
                    layoutBinding.progressBar.visibility = View.GONE
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (interceptUrl(url)) {
                    return true
                } else if (url == null) {
                    return false
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                } else if (url.startsWith("intent://")) {
                    try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        // 只允许网页打开可浏览的组件
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing component and selector and adding BROWSABLE limits the parsed
                        // intent to activities that accept browsable intents, not a named
                        // component.
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                ViewUtils.openUrl(requireContext(), url)
                return true
            }
        }
    }

    fun loadFromArguments(bundle: Bundle?) {
        // A null bundle or a missing key both mean no progress bar; the flag also drives
        // onPageStarted for later pages.
        showProgress = bundle?.getBoolean("show_progress", false) ?: false
        if (showProgress) {
            layoutBinding.progressBar.visibility = View.VISIBLE
            layoutBinding.progressBar.progress = 0
        } else {
            layoutBinding.progressBar.visibility = View.GONE
        }
        var newUrl = bundle?.getString("web_url")
        newUrl = transformUrl(newUrl)
        val postData = bundle?.getByteArray("data")
        // A URL that is null or empty after transformUrl loads nothing, and a data byte array
        // turns the load into a POST with that body.
        if (!newUrl.isNullOrEmpty()) {
            if (postData != null) {
                layoutBinding.wvContent.postUrl(newUrl, postData)
            } else {
                layoutBinding.wvContent.loadUrl(newUrl)
            }
        }
    }

    open fun setTitle(title: String?) {

    }
    open fun interceptUrl(url: String?): Boolean {
        return false
    }

    open fun transformUrl(url: String?): String? {
        return url
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutBinding = DataBindingUtil.inflate(inflater, R.layout.webview_layout, container, false)
        return layoutBinding.root
    }

}
