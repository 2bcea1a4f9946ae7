/*
 * Restores Google Play purchases that were never consumed, and re-checks pending web-pay orders
 * against the server. A single instance owns one BillingHelper. The first non-null account session
 * starts its connection. On each successful connection, the listener sends every unconsumed in-app
 * and subscription purchase to PurchaseVerifier and asks for subscription history. Each
 * verification result lands in a PurchaseVerifyCallback, which consumes verified in-app purchases
 * and records the outcome in the local Order table, sending revenue events once per order. Web
 * orders are polled through ApiProvider with OrderStatusCallback, limited by a check count and a
 * delay since the last check.
 */
package com.poly.live.module.billing.bi

import android.text.TextUtils
import android.util.Pair
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.app.sdks.AdjustTracker
import com.poly.live.app.sdks.FacebookTracker
import com.poly.live.app.user.UserCenter
import com.poly.live.data.local.db.Order
import com.poly.live.data.local.db.UserDbHelper
import com.poly.live.data.model.billing.QueryOrderStatus
import com.poly.live.data.model.billing.iab.IABVerifyResponse
import com.poly.live.module.analysis.AnalysisSdk
import com.poly.live.module.billing.bi.iab.model.CodedResult
import com.poly.live.module.helper.BlurHelper
import com.poly.live.util.LiveUtils
import com.poly.live.util.PurchaseVerifier
import com.poly.live.util.StringUtils
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountSession
import unnamed.ApiProvider
import unnamed.ConnectionCallback
import unnamed.ConsumeCallback
import unnamed.IoScheduler
import unnamed.Logger2
import unnamed.MainThreadScheduler
import unnamed.PurchaseHistoryCallback
import unnamed.ResultCallback2
import unnamed.registerIfNeeded
import java.util.concurrent.atomic.AtomicBoolean

class BillingRestorer
private constructor() {

    @JvmField
    var purchaseHistory: Map<String, PurchaseHistoryRecord>? = null
    // Flat sku-to-item cache built on first use by findSkuItem.
    private var skuMap: MutableMap<String, SkuItem>? = null
    // Billing connection is started only on the first account change event
    private val accountChangeHandled = AtomicBoolean(false)

    // Created in init from the app context and the billing public key string resource.
    val billingHelper: BillingHelper

    init {
        val appContext = AppContext.getContext()
        val publicKey = appContext.getString(R.string.billing_public_key)
        billingHelper = BillingHelper(appContext, publicKey)
        // Runs the whole restore after every successful connection, so each startConnection call
        // re-verifies all unconsumed purchases of both types.
        billingHelper.stateListener = object : ConnectionCallback {
            override fun onResult(haKuBillingResult: CodedResult<*>) {
                if (haKuBillingResult.isSuccess()) {
                    val inappPurchases = billingHelper.queryPurchases("inapp")
                    Logger2.log("BillingRestore", "inapp purchases not consume size:" + inappPurchases.size)

                    processRestoredPurchases(inappPurchases, "inapp")

                    val subscriptionPurchases = billingHelper.queryPurchases("subs")
                    Logger2.log("BillingRestore", "subs purchases not consume size:" + subscriptionPurchases.size)
                    processRestoredPurchases(subscriptionPurchases, "subs")

                    // The result arrives through historyListener below, not as a return value.
                    billingHelper.queryPurchaseHistory("subs")
                }
            }

            override fun onCancel() {

            }
        }
        billingHelper.consumeListener = object : ConsumeCallback {
            override fun onResult(result: CodedResult<String>?) {
                Logger2.log("BillingRestore", "ConsumeToken:  " + result!!.value)
            }
        }
        billingHelper.historyListener = object : PurchaseHistoryCallback {
            override fun onPurchaseHistoryLoaded(result: CodedResult<Map<String, PurchaseHistoryRecord>>?) {
                if (result != null && result.isSuccess()) {
                    // Only the first non-null map is kept, copied into a new HashMap.
                    if (purchaseHistory == null) {
                        val map = result.value
                        if (map != null) {
                            purchaseHistory = HashMap(map)
                        }
                    }
                }
            }
        }

        // Needed for onUserAccountChangeEvent to be called, which is the only place the first
        // connection is started.
        registerIfNeeded(this)
    }

    // Handles the server verification of one purchase. Type "inapp" or "subs" decides whether a
    // verified purchase is consumed.
    inner class PurchaseVerifyCallback(private val type: String, val purchase: Purchase) : ResultCallback2<IABVerifyResponse> {

        /**
         * Loads the order by Play order id, or builds and creates it from the purchase when none
         * exists. It then counts the check, sets status 1 for valid and 0 otherwise, stamps the
         * time and saves it.
         */
        private fun updateOrderStatus(purchase: Purchase, skuItem: SkuItem, validate: Boolean) {
            val orderId = purchase.orderId
            UserDbHelper.requireInstance.getOrder(orderId, object : ResultCallback2<Order> {

                override fun onResult(t: Order?) {
                    var order = t
                    if (order == null) {
                        order = LiveUtils.buildPurchaseRecord(purchase, skuItem)
                        UserDbHelper.requireInstance.createOrder(order)
                    }
                    order.checkCount++
                    order.status = if (validate) 1 else 0
                    order.timeStamp = System.currentTimeMillis()
                    // Revenue events need a verified, untracked order whose id tryAddSeenId
                    // accepts. Setting tracked stops a later verification of the same order from
                    // sending them again.
                    if (validate && !order.tracked && UserDbHelper.requireInstance.tryAddSeenId(order.orderId)) {
                        FacebookTracker.logPurchase(order.channelName, order.productId, order.productType,
                                StringUtils.safeParseDouble(order.price), order.currency, UserCenter.getCurrentLoginUser()?.country)
                        AdjustTracker.trackRevenue(StringUtils.safeParseDouble(order.price), order.currency, order.orderId)
                        AnalysisSdk.trackPurchase(order.orderId, order.channelName, order.productId, order.productType, order.currency)
                        order.tracked = true
                    }
                    UserDbHelper.requireInstance.updateOrder(order)
                }
            })
        }

        override fun onResult(response: IABVerifyResponse?) {
            // Only the first sku is used. The order is written only when that sku maps to a known
            // SkuItem, while consuming and setting the account happen either way.
            val sku = purchase.skus[0]
            val skuItem = findSkuItem(sku)
            if (PurchaseVerifier.isVerified(response)) {
                // The account returned by the server becomes the current user's account.
                UserCenter.instance.setAccount(response?.userAccount)
                // Subscriptions are never consumed here, only in-app purchases.
                if (TextUtils.equals(type, "inapp")) {
                    billingHelper?.consumePurchase(purchase)
                }
                if (skuItem != null) {
                    updateOrderStatus(purchase, skuItem, true)
                }
                BlurHelper.getInstance().refresh()
            } else {
                if (skuItem != null) {
                    updateOrderStatus(purchase, skuItem, false)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChangeEvent(session: AccountSession?) {
        if (session != null) {
            // getAndSet lets only the first non-null session start the connection. Later sessions
            // do nothing here; refreshBillingHelper reconnects instead.
            if (!accountChangeHandled.getAndSet(true)) {
                billingHelper?.startConnection()
            }
        }
    }

    // Hands the stored web orders to retryPendingOrders, which decides which ones to query.
    fun loadPendingOrders() {
        UserDbHelper.requireInstance.queryWebOrders(object : ResultCallback2<List<Order>> {
            override fun onResult(orders: List<Order>?) {
                retryPendingOrders(orders)
            }
        })
    }

    // Ignores accountChangeHandled. A successful connect reruns the full restore in the connection
    // listener.
    fun refreshBillingHelper() {
        billingHelper?.startConnection()
    }

    // A source containing "GPA" re-queries Play purchases of both types. Any other non-empty
    // source is taken as a local order id and checked with the server. Null or empty does nothing,
    // not even the user info refresh.
    fun restoreForSource(source: String?) {
        if (source == null || source.isEmpty()) {
            return
        }
        // 同步用户信息
        UserCenter.instance.refreshMainInfo()
        if (source.contains("GPA")) {
            checkSubPurchases()
            checkInAppPurchases()
        } else {
            queryPendingOrder(source)
        }
    }

    /**
     * 从 google play 同步订阅列表
     */
    fun checkSubPurchases() {
        // The query runs on the IO scheduler and processing happens on the main thread. When
        // billingHelper returns null, nothing is emitted and the stream just completes.
        Observable.create<Pair<String, Map<String, Purchase>>> {
            val subPurchases = billingHelper?.queryPurchases("subs")
            if (subPurchases != null) {
                Logger2.log("BillingRestore", "checkInSubPurchase purchases not consume size:" + subPurchases.size)
                it.onNext(Pair("subs", subPurchases))
            }
            it.onComplete()
        }.subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe({
                if (it.first != null) {
                    processRestoredPurchases(it.second, it.first)
                }
            }, {
                Logger2.log("BillingRestore", "checkInSubPurchase occur error")
            })
    }

    /**
     * 内购商品的消耗
     */
    fun checkInAppPurchases() {
        // Same flow as checkSubPurchases, but verified purchases of this type are also consumed by
        // PurchaseVerifyCallback.
        Observable.create<Pair<String, Map<String, Purchase>>> {
            val inappPurchases = billingHelper?.queryPurchases("inapp")
            if (inappPurchases != null) {
                Logger2.log("BillingRestore", "checkInAppPurchase purchases not consume size:" + inappPurchases.size)
                it.onNext(Pair("inapp", inappPurchases))
            }
            it.onComplete()
        }.subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .subscribe({
                if (it.first != null) {
                    processRestoredPurchases(it.second, it.first)
                }
            }, {
                Logger2.log("BillingRestore", "checkInAppPurchase occur error")
            })
    }

    private fun queryPendingOrder(orderId: String) {
        UserDbHelper.requireInstance.getOrder(orderId, object : ResultCallback2<Order> {
            override fun onResult(t: Order?) {
                // No local order with this id means no server query.
                if (t != null) {
                    ApiProvider.queryWebPayOrder2(t.orderId, OrderStatusCallback(t))
                }
            }
        })
    }

    // Applies a server status to a stored web order. A null status or one for a different order id
    // only counts the attempt and stamps the time.
    class OrderStatusCallback(private val order: Order) : ResultCallback2<QueryOrderStatus> {

        override fun onResult(status: QueryOrderStatus?) {
            if (status != null && TextUtils.equals(status.orderId, order.orderId)) {
                order.status = status.status
                order.checkCount++
                order.timeStamp = System.currentTimeMillis()
                // Status 1 sends revenue events once, guarded by tracked. Unlike the Play path,
                // there is no seen-id check and the country passed is the order's region.
                if (order.status == 1) {
                    if (!order.tracked) {
                        FacebookTracker.logPurchase(order.channelName, order.productId, order.productType,
                                StringUtils.safeParseDouble(order.price), order.currency, order.region)
                        AdjustTracker.trackRevenue(StringUtils.safeParseDouble(order.price), order.currency, order.orderId)
                        AnalysisSdk.trackPurchase(order.orderId, order.channelName, order.productId, order.productType, order.currency)
                        order.tracked = true
                    }
                }
                UserDbHelper.requireInstance.updateOrder(order)
                BlurHelper.getInstance().refresh()
            } else {
                // Counting failed attempts too keeps retryPendingOrders bounded to 8 checks per
                // order.
                order.checkCount++
                order.timeStamp = System.currentTimeMillis()
                UserDbHelper.requireInstance.updateOrder(order)
            }
        }
    }

    private fun retryPendingOrders(orders: List<Order>?) {
        if (orders == null || orders.isEmpty()) {
            return
        }
        for (order in orders) {
            // For example, checkCount 7 with a last check 3000 ms ago is queried. Once checkCount
            // reaches 8 the order is never queried here again.
            if (order.checkCount < 8 && System.currentTimeMillis() - order.timeStamp > 2000) {
                ApiProvider.queryWebPayOrder2(order.orderId, OrderStatusCallback(order))
            }
        }
    }

    // Returns null for an empty sku, an empty catalogue or an unknown sku.
    private fun findSkuItem(sku: String?): SkuItem? {
        if (TextUtils.isEmpty(sku)) {
            return null
        }
        if (skuMap == null) {
            skuMap = HashMap<String, SkuItem>()
            val groups = BillingPresenter.load()
            // skuMap is already set to an empty map here, so later calls skip the reload and keep
            // returning null.
            if (groups.isEmpty()) {
                return null
            }
            for (map in groups.values) {
                if (map == null || map.isEmpty()) {
                    continue
                }
                // A sku present in several groups keeps the item from the last group merged.
                skuMap?.putAll(map)
            }
        }
        if (skuMap.isNullOrEmpty()) {
            return null
        }
        return skuMap?.get(sku)
    }

    // Starts one verification per purchase, each with its own callback. A null or empty map does
    // nothing.
    private fun processRestoredPurchases(purchases: Map<String, Purchase>?, type: String) {
        if (purchases == null || purchases.isEmpty()) {
            return
        }
        for (purchase in purchases.values) {
            PurchaseVerifier.verify(purchase.skus[0], purchase.purchaseToken, purchase.originalJson, type,
                    PurchaseVerifyCallback(type, purchase))
        }
    }

    companion object {

        /**
         * Created on the first getInstance call, with a second check inside the class lock.
         */
        private var instance: BillingRestorer? = null

        @JvmStatic
        fun getInstance(): BillingRestorer {
            if (instance == null) {
                synchronized(BillingRestorer::class.java) {
                    if (instance == null) {
                        instance = BillingRestorer()
                    }
                }
            }
            return instance!!
        }
    }
}
