/*
 * Wraps a Google Play BillingClient built on the application context: it connects, retries failed
 * setups on the main thread, and turns client callbacks into calls on five optional listener
 * fields. Connection progress lives in serviceState, which startConnection, the setup listener and
 * retryRunnable read and write in turn. Query, purchase and consume methods hand their results to
 * private response listeners that key items by SKU, and purchases are kept only if their signature
 * verifies against encodeKey. release stops retries, ends the connection and drops every listener.
 */
package com.poly.live.module.billing.bi

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.poly.live.module.billing.bi.iab.model.CodedResult
import com.poly.live.module.billing.bi.iab.model.SkuType

import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import unnamed.ConnectionCallback
import unnamed.ConsumeCallback
import unnamed.PurchaseCallback
import unnamed.PurchaseHistoryCallback
import com.poly.live.util.PurchaseVerifier
import unnamed.SkuDetailsCallback

/**
 * The constructor's context is not stored as a property. It only decides the retry budget and
 * supplies the application context.
 */
class BillingHelper(context: Context, private val encodeKey : String) {
    var stateListener : ConnectionCallback? = null
    var skuDetailsListener : SkuDetailsCallback ?= null
    var consumeListener : ConsumeCallback ?= null
    var purchaseListener :PurchaseCallback ?= null
    var historyListener : PurchaseHistoryCallback ?= null

    /**
     * Used only to delay, post and cancel retryRunnable.
     */
    val handler = Handler(Looper.getMainLooper())
    val isRetryEnabled = true
    var serviceState = ServiceState.STOP
    /**
     * Set by release and checked before a retry is scheduled, so a setup result that arrives after
     * release does not restart the connection.
     */
    val disposed = AtomicBoolean(false)

    /**
     * Retries left: 1 when built from an Activity and 5 otherwise. It is refilled to that value on
     * every OK setup and decremented by each retryRunnable run.
     */
    var retryCount = 0
    val billingClient : BillingClient?

    val fromActivity : Boolean

    enum class ServiceState {
        STOP, CONNECTING, CONNECTED, DISCONNECTED, UNAVAILABLE, ERROR
    }

    private val clientStateListener = object : BillingClientStateListener{
        // This only notifies stateListener. serviceState is written only by setup results,
        // startConnection and release.
        override fun onBillingServiceDisconnected() {
            stateListener?.onCancel()
        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            val result = CodedResult<Any>(billingResult.responseCode)
            stateListener?.onResult(result)

            // Example: BILLING_UNAVAILABLE becomes UNAVAILABLE and is never retried. Any code
            // other than OK, SERVICE_DISCONNECTED or BILLING_UNAVAILABLE becomes ERROR, which is
            // retried.
            when (result.code) {
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> serviceState = ServiceState.DISCONNECTED
                BillingClient.BillingResponseCode.OK -> {
                    serviceState = ServiceState.CONNECTED
                    retryCount = if (fromActivity) {
                        1
                    } else {
                        5
                    }
                }
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                    serviceState = ServiceState.UNAVAILABLE
                }
                else ->{
                    serviceState = ServiceState.ERROR
                }
            }

            // Example: a non-Activity helper starts with 5 retries. Each failed result posts
            // retryRunnable, which decrements before reconnecting. After the fifth failed retry
            // the count is 0 and this returns.
            if (!isRetryEnabled || disposed.get() || retryCount <= 0){
                return
            }
            // Schedule another connection attempt while retries remain
            if (serviceState == ServiceState.DISCONNECTED || serviceState == ServiceState.ERROR){
                // Removing first keeps at most one retry pending when setup results arrive close
                // together.
                handler.removeCallbacks(retryRunnable)
                handler.postDelayed(retryRunnable, TimeUnit.SECONDS.toMillis(3))
            }
        }
    }

    /**
     * Runs on the main thread 3 seconds after a failure. Decrementing before startConnection
     * bounds the attempts, and startConnection then moves DISCONNECTED or ERROR to CONNECTING.
     */
    val retryRunnable = Runnable {
        retryCount--
        startConnection()
    }

    /**
     * Asks the client directly, and is false when billingClient is null. isConnected instead
     * reflects serviceState, so the two can differ.
     */
    val isReady : Boolean
        get() = billingClient?.isReady == true

    val isConnected : Boolean
        get() = serviceState == ServiceState.CONNECTED

    private val purchasesResponseListener = object : PurchasesUpdatedListener{
        override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>?
        ) {
            // Results of launched billing flows arrive here. The purchases are signature-filtered,
            // keyed by first SKU and passed on with the flow's response code.
            purchaseListener?.onPurchasesLoaded(CodedResult(filterPurchases(purchases), billingResult.responseCode))
        }
    }

    private val skuDetailsResponseListener = object : SkuDetailsResponseListener{
        override fun onSkuDetailsResponse(
            billingResult: BillingResult,
            skuList: MutableList<SkuDetails>?
        ) {
            if (skuDetailsListener != null){
                // A null or empty list still yields an empty map, so a set listener always
                // receives a map with the code.
                val result = HashMap<String, SkuDetails>()
                if (skuList != null && skuList.isNotEmpty()){
                    for (skuDetails in skuList){
                        result[skuDetails.sku] = skuDetails
                    }
                }
                skuDetailsListener?.onSkuDetailsResult(CodedResult(result, billingResult.responseCode))
            }
        }
    }

    private val purchaseHistoryCallback = PurchaseHistoryResponseListener { billingResult, records ->
        if (historyListener != null){
            val result = HashMap<String, PurchaseHistoryRecord>()
            if (records != null && records.isNotEmpty()){
                for (record in records){
                    // Keyed by the record's first SKU. A later record with the same SKU replaces
                    // an earlier one.
                    result[record.skus[0]] = record
                }
            }
            historyListener?.onPurchaseHistoryLoaded(CodedResult(result, billingResult.responseCode))
        }
    }

    /**
     * Forwards consumeAsync's token and response code unchanged.
     */
    private val consumeResponseListener = ConsumeResponseListener { billingResult, token ->
        consumeListener?.onResult(
            CodedResult(
                token, billingResult.responseCode
            )
        )
    }

    init {
        // An Activity context gets one retry and any other context gets five. The same values are
        // restored after each OK setup.
        fromActivity = context is Activity
        retryCount = (if (fromActivity) 1 else 5);

        // The client keeps the application context, not the caller's. A null one fails
        // construction with IllegalArgumentException.
        val applicationContext = context.applicationContext
            ?: throw IllegalArgumentException("Please provide a valid Context.")

        // Every purchase update from billing flows is routed to purchasesResponseListener.
        billingClient = BillingClient.newBuilder(applicationContext)
            .setListener(purchasesResponseListener)
            .enablePendingPurchases()
            .build()
    }

    fun startConnection(){
        // Repeated calls do nothing while CONNECTING, CONNECTED or UNAVAILABLE. Only STOP,
        // DISCONNECTED and ERROR begin a new attempt, whose outcome arrives in
        // clientStateListener.
        if (serviceState == ServiceState.STOP || serviceState == ServiceState.DISCONNECTED || serviceState == ServiceState.ERROR){
            serviceState = ServiceState.CONNECTING
            billingClient?.startConnection(clientStateListener)
        }
    }

    fun release(){
        // disposed is set first, so a late setup result cannot post a retry. Clearing the
        // listeners means callbacks that arrive after endConnection reach no one.
        disposed.set(true)
        handler.removeCallbacks(retryRunnable)
        billingClient?.endConnection()
        serviceState = ServiceState.STOP
        stateListener = null
        consumeListener = null
        purchaseListener = null
        skuDetailsListener = null
        historyListener = null
    }

    private fun filterPurchases(purchases: List<Purchase>?) : Map<String, Purchase>{
        val result = HashMap<String, Purchase>()
        if (purchases != null && purchases.isNotEmpty()){
            for (purchase in purchases){
                // Purchases whose originalJson and signature fail verification against encodeKey
                // are dropped without notice. Survivors are keyed by first SKU, so for duplicates
                // the last one wins.
                if (PurchaseVerifier.verifyPurchase(encodeKey, purchase.originalJson, purchase.signature)){
                    result[purchase.skus[0]] = purchase
                }
            }
        }
        return result
    }

    fun queryPurchases(skuType: String) : Map<String, Purchase>{
        // Synchronous. A null client or a null purchases list gives an empty map.
        return filterPurchases(billingClient?.queryPurchases(skuType)?.purchasesList)
    }

    fun querySkuDetailsAsync(skuList: MutableList<String>, skuType: SkuType){
        querySkuDetails(skuList, skuType, skuDetailsResponseListener)
    }

    /**
     * Results go to the listener passed in, so a caller can bypass skuDetailsListener by supplying
     * its own.
     */
    fun querySkuDetails(skuList: MutableList<String>, skuType: SkuType, skuDetailsResponseListener: SkuDetailsResponseListener){
        try {
            // An empty skuList sends no request and never calls the listener.
            if (skuList.isNotEmpty()){
                val skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(skuType.key)
                    .build()
                billingClient?.querySkuDetailsAsync(skuDetailsParams, skuDetailsResponseListener)
            }
        } catch (e: Exception) {
            // Any exception while building or sending the request is reported through the same
            // listener as ERROR with a null list. The default listener turns that into an empty
            // map.
            skuDetailsResponseListener.onSkuDetailsResponse(
                BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                    .build(), null)
        }
    }

    fun queryPurchaseHistory(skuType: String?){
        // When the client exists but is not ready, the history callback runs synchronously with
        // SERVICE_DISCONNECTED and no records, and no query is made.
        if (billingClient != null && !billingClient.isReady) {
            purchaseHistoryCallback.onPurchaseHistoryResponse(
                BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                    .build(), null)
        } else {
            // skuType must be non-null here, or the !! throws NullPointerException.
            billingClient?.queryPurchaseHistoryAsync(skuType!!, purchaseHistoryCallback)
        }
    }

    fun subscribe(context: Context?, skuDetails: SkuDetails?){
        // Throws IllegalArgumentException unless context is an Activity. skuDetails must also be
        // non-null.
        checkActivityContext(context, "invalid context to subscribe sku.")

        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails!!)
            .build()

        // Stays -1 when there is no client or no launch result.
        var responseCode = -1
        if (billingClient != null){
            val result = billingClient.launchBillingFlow(context as Activity, params)
            if (result != null) {
                responseCode = result.responseCode
            }
        }
        // Reports only the launch outcome, with no purchases. The purchases arrive later through
        // purchasesResponseListener, so purchaseListener can get this empty result and then a
        // filtered map.
        purchaseListener?.onPurchasesLoaded(CodedResult(null, responseCode))
    }

    /**
     * Same steps as subscribe, differing only in the error message.
     */
    fun purchase(context: Context?, skuDetails: SkuDetails?){
        checkActivityContext(context, "invalid context to purchase sku.")

        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails!!).build()
        var responseCode = -1
        if (billingClient != null){
            val result = billingClient.launchBillingFlow(context as Activity, params)
            if (result != null) {
                responseCode = result.responseCode
            }
        }
        purchaseListener?.onPurchasesLoaded(CodedResult(null, responseCode))
    }

    /**
     * A null context also fails, since null is not an Activity.
     */
    private fun checkActivityContext(context: Context?, message: String){
        if (context !is Activity){
            throw java.lang.IllegalArgumentException(
                message
            )
        }
    }

    /**
     * A null purchase throws. An empty token is reported to consumeListener as DEVELOPER_ERROR
     * without calling the client. Otherwise the outcome arrives through consumeResponseListener.
     */
    fun consumePurchase(purchase: Purchase?){
        if (purchase == null) {
            throw IllegalArgumentException("purchase is null, cannot consume.")
        }

        val token = purchase.purchaseToken
        if (TextUtils.isEmpty(token)) {
            consumeListener?.onResult(CodedResult(token, BillingClient.BillingResponseCode.DEVELOPER_ERROR))
        } else {
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient?.consumeAsync(params, consumeResponseListener)
        }
    }

}
