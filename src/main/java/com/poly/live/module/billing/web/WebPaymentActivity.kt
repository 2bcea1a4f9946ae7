/*
 * Hosts a web checkout page and settles its outcome by asking the server. start packs the caller's
 * bundle into the intent, and onCreate reads web_url and order_id from it and loads the page in
 * WebPaymentFragment. The back key, the footer back button and both page signals all lead to
 * showLoadingAndPoll, which asks the server for the order status after a short delay. The first
 * answer is sent to RechargeResultHelper through the same bundle and stored in the local order
 * table. On success it also reaches the purchase trackers, once per order, and then the screen
 * closes.
 */
package com.poly.live.module.billing.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.poly.live.R
import com.poly.live.app.sdks.AdjustTracker
import com.poly.live.app.sdks.FacebookTracker
import com.poly.live.app.user.UserCenter
import com.poly.live.data.local.db.Order
import com.poly.live.data.local.db.UserDbHelper
import com.poly.live.data.model.billing.PaymentResponse
import com.poly.live.module.analysis.AnalysisSdk
import com.poly.live.module.billing.bi.RechargeResultHelper
import com.poly.live.util.LiveUtils
import com.poly.live.util.StringUtils
import com.poly.live.util.ViewUtils

import io.reactivex.rxjava3.disposables.CompositeDisposable

import unnamed.ApiProvider
import unnamed.ProgressBinding
import unnamed.ResultCallback2

class WebPaymentActivity : AppCompatActivity(), PaymentCallback {

    companion object Launcher {
        /**
         * Throws when the bundle lacks web_url. order_id is not checked here, so a bundle without
         * it passes this check and the activity then closes itself in onCreate.
         */
        fun start(context: Context?, bundleInfo: Bundle?) {
            if (bundleInfo == null || !bundleInfo.containsKey("web_url")) {
                throw RuntimeException("invalid order url, please set up url through Intents.EXTRA_URL")
            }

            val intent = Intent(context, WebPaymentActivity::class.java)
            intent.putExtra("bundle_info", bundleInfo)
            context?.startActivity(intent)
        }
    }

    private lateinit var webPaymentBinding: ProgressBinding

    private var mainHandler: Handler? = null
    /**
     * Set by the first server answer. Answers from later polls are ignored, so the result is
     * reported and stored only once.
     */
    private var resultHandled: Boolean = false

    private var bundleInfo: Bundle? = null
    private var webUrl: String? = null
    private var orderId: String? = null

    /**
     * Holds the status requests started by pollOrderStatus.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept as one shared instance so showLoadingAndPoll can remove a pending poll before posting
     * it again.
     */
    private val pollRunnable = Runnable { pollOrderStatus() }

    // Asks the server for the order status and reports the first answer back to the caller.
    private fun pollOrderStatus() {
        val disposable = ApiProvider.verifyWebPayOrder(orderId, object : ResultCallback2<PaymentResponse> {
            override fun onResult(result: PaymentResponse?) {
                if (!resultHandled) {
                    resultHandled = true
                    // A null response means the check itself failed, and it is reported with its
                    // own message.
                    if (result == null) {
                        finishWithResult("failed", "check order error")
                        updateOrderStatus(orderId!!, false)
                    } else {
                        val status = result.payStatus
                        // The status is matched by prefix, so "success" and any longer status
                        // starting with it count as paid. Any other text, such as "pending", is
                        // reported as not paid.
                        if (status.startsWith("success")) {
                            finishWithResult("success", "success")
                            updateOrderStatus(orderId!!, true)
                            // The account from the response is stored only on success.
                            UserCenter.instance
                                .setAccount(result.account)
                        } else {
                            finishWithResult("failed", "not pay")
                            updateOrderStatus(orderId!!, false)
                        }
                    }
                    finish()
                }
            }
        })
        disposables.add(disposable)
    }

    private fun updateOrderStatus(orderId: String, success: Boolean) {
        // The lookup is asynchronous, so every change below happens inside its callback.
        UserDbHelper.requireInstance.getOrder(orderId, object : ResultCallback2<Order> {
            override fun onResult(order: Order?) {
                // When no order is stored, one is built from the launch bundle and created first,
                // so the update below has a record to change.
                val composedOrder: Order = order ?: run {
                    val newOrder = LiveUtils.buildWebPurchase(bundleInfo)
                    UserDbHelper.requireInstance.createOrder(newOrder)
                    newOrder
                }

                // Counts every status check of this order, failed ones included.
                composedOrder.checkCount++
                composedOrder.status = if (success) 1 else 0
                composedOrder.timeStamp = System.currentTimeMillis()

                // Purchase events are reported only once per order.
                if (success && !composedOrder.tracked) {
                    FacebookTracker.logPurchase(
                        composedOrder.channelName,
                        composedOrder.productId,
                        composedOrder.productType,
                        StringUtils.safeParseDouble(composedOrder.price),
                        composedOrder.currency,
                        UserCenter.getCurrentLoginUser()?.country
                    )
                    AdjustTracker.trackRevenue(
                        StringUtils.safeParseDouble(
                            composedOrder.price
                        ), composedOrder.currency, composedOrder.orderId
                    )
                    AnalysisSdk.trackPurchase(
                        composedOrder.orderId,
                        composedOrder.channelName,
                        composedOrder.productId,
                        composedOrder.productType,
                        composedOrder.currency
                    )
                    composedOrder.tracked = true
                }
                // Saves the count, status, time and tracked flag in one update.
                UserDbHelper.requireInstance.updateOrder(composedOrder)
            }
        })
    }

    /**
     * Writes the result and message into the launch bundle, so the receiver gets the original
     * order fields plus the outcome.
     */
    private fun finishWithResult(result: String, message: String) {
        bundleInfo!!.putString("extra_result", result)
        bundleInfo!!.putString("extra_msg", message)
        RechargeResultHelper.sendRechargeResult(bundleInfo!!)

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The page signals arrive off the UI thread, so their work is posted here, where views may
        // be changed.
        mainHandler = Handler(Looper.getMainLooper())

        bundleInfo = readIntentBundle()
        readArguments()

        // Both values are required. If either is missing, the screen closes before any view is
        // built.
        if (TextUtils.isEmpty(webUrl) || TextUtils.isEmpty(orderId)) {
            finish()
            return
        }

        webPaymentBinding = ProgressBinding.inflate(LayoutInflater.from(this))

        setContentView(webPaymentBinding.root)

        val footerBinding = webPaymentBinding.footer
        ViewUtils.addStatusBarPadding(footerBinding.root)

        if (LiveUtils.sIsForbidUseGmsLib(this)) {
            LiveUtils.notifyUserGmsCantUse(this)
        }

        footerBinding.title.text =
            bundleInfo!!.getString("channel_name", "")
        footerBinding.confirmIcon.visibility = View.INVISIBLE

        // The footer button does not close the page. Like the back key, it checks the order first.
        footerBinding.backButton.setOnClickListener { showLoadingAndPoll() }

        val fragment: WebPaymentFragment =
            WebPaymentFragment.newInstance(
                webUrl,
                true
            )
        // Set directly as well as in the fragment's onAttach.
        fragment.setCallback(this)

        supportFragmentManager.beginTransaction()
            .add(R.id.lj, fragment, "WebPaymentActivity")
            .commit()
    }

    /**
     * Shows the progress bar and schedules one poll 500 ms later. Calling again within that time
     * restarts the delay, so rapid taps give a single request. Nothing happens while mainHandler
     * is null.
     */
    private fun showLoadingAndPoll() {
        mainHandler?.let {
            webPaymentBinding.progressBar.visibility = View.VISIBLE
            it.removeCallbacks(pollRunnable)
            it.postDelayed(pollRunnable, 500L)
        }
    }

    /**
     * Called from page script off the UI thread, so the work is posted to the main handler. Both
     * page signals lead to the same server check.
     */
    override fun handlePaymentResult(success: Boolean) {
        mainHandler!!.post { showLoadingAndPoll() }
    }

    override fun finishPayment() {
        mainHandler!!.post { showLoadingAndPoll() }
    }

    /**
     * Each value is null when the bundle is missing or lacks the key.
     */
    private fun readArguments() {
        webUrl = bundleInfo?.let {
            if (it.containsKey("web_url")) it.getString("web_url") else null
        }
        orderId = bundleInfo?.let {
            if (it.containsKey("order_id")) it.getString("order_id") else null
        }
    }

    /**
     * The back key checks the order instead of leaving at once. The screen closes when the poll
     * answers.
     */
    override fun onBackPressed() {
        showLoadingAndPoll()
    }

    /**
     * Returns the bundle stored by start, or null when the intent carries none.
     */
    fun readIntentBundle(): Bundle? {
        val intent = intent
        var bundle: Bundle? = null
        if (intent != null) {
            bundle = intent.getBundleExtra("bundle_info")
        }
        return bundle
    }
}
