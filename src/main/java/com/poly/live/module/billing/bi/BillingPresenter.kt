/*
 * Runs the app's Google Play purchase flow. It connects BillingHelper and joins the
 * server-configured IabSku list, grouped by placement, with store SkuDetails and cached items into
 * SkuItem maps that it hands to BillingCallback. Once setup succeeds it queries the store for
 * every configured id and loads owned purchases. Those purchases are cached, saved as orders and
 * verified one by one on the server through PurchaseVerifier, and verified one-time products are
 * then consumed. skuItemsByPlacement, purchases and selectedItem are the state these paths share
 * and rewrite, and release clears them. When main info enables third-party payment,
 * PayChannelController is checked first and Play billing is only its fallback.
 */
package com.poly.live.module.billing.bi

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.app.sdks.AdjustTracker
import com.poly.live.app.sdks.FacebookTracker
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.app.user.UserCenter
import com.poly.live.data.local.db.Order
import com.poly.live.data.local.db.UserDbHelper
import com.poly.live.data.model.billing.iab.IABVerifyResponse
import com.poly.live.data.model.billing.iab.IabSku
import com.poly.live.data.model.user.MainInfoResponse
import com.poly.live.module.analysis.AnalysisSdk
import com.poly.live.module.billing.bi.iab.model.CodedResult
import com.poly.live.module.billing.bi.iab.model.SkuType
import com.poly.live.module.billing.channel.pre.PayChannelController
import com.poly.live.util.AssetUtils
import com.poly.live.util.LiveUtils
import com.poly.live.util.PurchaseVerifier
import com.poly.live.util.ResourceUtils
import com.poly.live.util.StringUtils
import com.poly.live.util.ToastUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.CacheEntry
import unnamed.CacheStore
import unnamed.ConnectionCallback
import unnamed.ConsumeCallback
import unnamed.LoadingDialog
import unnamed.Logger2
import unnamed.PreferenceStore
import unnamed.PurchaseCallback
import unnamed.PurchaseHistoryCallback
import unnamed.ResultCallback2
import unnamed.SkuDetailsCallback

/**
 * Built with the view callback. The init block only wires the BillingHelper listeners and starts
 * nothing, so connectBilling must be called to begin connecting and loading.
 */
class BillingPresenter(
    context: Context,
    val billingView: BillingCallback
) {
    /**
     * Placement id whose items submitSkuItems checks for pending trial subscriptions; it starts at
     * 0.
     */
    private var currentPlacement = 0
    private val context: Context
    val billingHelper: BillingHelper
    /**
     * Subscriptions from server verification and the cache load; release disposes all of them so
     * none of their callbacks outlive the presenter.
     */
    private val disposables: HashSet<Disposable> = HashSet<Disposable>()
    /**
     * Owned purchases. submitSkuItems looks entries up by product id to mark items as owned, and
     * the consume listener drops every entry whose purchase token matches a consumed token.
     */
    val purchases: HashMap<String, Purchase?> = HashMap<String, Purchase?>()
    // placementId -> { productId -> SkuItem }
    val skuItemsByPlacement: HashMap<Int, MutableMap<String, SkuItem>> = HashMap<Int, MutableMap<String, SkuItem>>()
    /**
     * Last item passed to a purchase call. VerifyCallback reads it when verification finishes to
     * build and update the order record.
     */
    var selectedItem: SkuItem? = null
        private set
    /**
     * Created from the first non-null activity given to startPurchaseFlow and reused until release
     * dismisses it.
     */
    var loadingDialog: LoadingDialog? = null
        private set
    val thirdPartyChannel: PayChannelController
    /**
     * Main-looper handler used to hide the dialog after a verification result.
     */
    val mainHandler: Handler
    /**
     * Set once the subscription history has been requested, so submitSkuItems asks for it at most
     * once per presenter.
     */
    private val subsConsumed = AtomicBoolean(false)

    init {
        this.context = context
        // Google Play public key read from resources and passed to BillingHelper.
        val gpKey = ResourceUtils.getString(R.string.billing_public_key)
        this.billingHelper = BillingHelper(context, gpKey)
        this.thirdPartyChannel = PayChannelController(context, this)
        this.mainHandler = Handler(Looper.getMainLooper())
        // On successful setup, store details and owned purchases are requested. The setup result
        // is forwarded to the view's onError in every case, success included.
        billingHelper.stateListener = object : ConnectionCallback {
            override fun onResult(polyBillingResult: CodedResult<*>) {
                Logger2.log("BillingPresent", "onBillingSetupFinished")
                if (polyBillingResult.isSuccess()) {
                    queryStoreSkus()
                    queryPurchases(true)
                }
                billingView.onError(polyBillingResult)
            }

            override fun onCancel() {
                Logger2.log("BillingPresent", "onBillingServiceDisconnected")
            }
        }
        // The view always sees the raw result first. A success goes through handlePurchases, and a
        // result with code 7 re-queries owned purchases instead of using the delivered map. Any
        // other failure, or null, only hides the loading dialog.
        billingHelper.purchaseListener = object : PurchaseCallback {
            override fun onPurchasesLoaded(result: CodedResult<Map<String, Purchase>>?) {
                billingView.onPurchasesLoaded(result)
                if (result != null && result.code == 7) {
                    queryPurchases(false)
                } else if (result != null && result.isSuccess()) {
                    handlePurchases(result.value, restored = false, newPurchase = true)
                } else {
                    if (loadingDialog != null) {
                        loadingDialog!!.hide()
                    }
                }
            }
        }
        // After a successful consume, every cached purchase with the consumed token is removed, so
        // submitSkuItems no longer marks that item as owned. The view is told the result whether
        // or not it succeeded.
        billingHelper.consumeListener = object : ConsumeCallback {
            override fun onResult(result: CodedResult<String>?) {
                if (result != null && result.isSuccess()) {
                    Logger2.log("BillingPresent", "ConsumeToken" + result.value)
                    val it = purchases.entries.iterator()
                    while (it.hasNext()) {
                        val next = it.next()
                        val value = next.value
                        if (TextUtils.equals(value?.purchaseToken, result.value)) {
                            it.remove()
                        }
                    }
                }
                billingView.onConsumed(result)
            }
        }
        // Merges store details only for product ids that are both configured for a placement and
        // returned by the store; other items already in the map stay as they were. For example,
        // with placement 1 configured as {a, b} and the store returning only a, just a is rebuilt
        // from its IabSku plus its SkuDetails.
        billingHelper.skuDetailsListener = object : SkuDetailsCallback {
            override fun onSkuDetailsResult(result: CodedResult<Map<String, SkuDetails>>) {
                val skuDetailsMap: Map<String, SkuDetails>? =
                    if (result != null && result.isSuccess()) result.value else null
                if (skuDetailsMap != null && !skuDetailsMap.isEmpty()) {
                    val placementSkus: Map<SkuPlacement, Map<String, IabSku>> = buildPlacementSkus()
                    val placementIterator = placementSkus.keys.iterator()
                    while (placementIterator.hasNext()) {
                        val placement = placementIterator.next()
                        val iabSkus: Map<String, IabSku>? = placementSkus.get(placement)
                        if (iabSkus != null && !iabSkus.isEmpty()) {
                            val iabIterator = iabSkus.keys.iterator()
                            while (iabIterator.hasNext()) {
                                val productId = iabIterator.next()
                                if (skuDetailsMap.get(productId) != null) {
                                    var typedMap = skuItemsByPlacement[placement.value]
                                    // A newly made inner map is only attached to
                                    // skuItemsByPlacement by the put a few lines below.
                                    if (typedMap == null) {
                                        typedMap = HashMap<String, SkuItem>()
                                    }
                                    val item = SkuItem.parse(iabSkus.get(productId))
                                        .mergeStoreSku(skuDetailsMap.get(productId))
                                    typedMap[productId] = item
                                    skuItemsByPlacement[placement.value] = typedMap
                                }
                            }
                        }
                    }
                    // 保存货币信息
                    val firstEntry = skuDetailsMap.entries.iterator().next()
                    // The currency of whichever entry the store map yields first is kept as
                    // gp_currency, and it is written only when it differs from the saved value.
                    val skuDetails: SkuDetails? = firstEntry.value
                    if (skuDetails != null && !TextUtils.isEmpty(skuDetails.priceCurrencyCode)) {
                        val preferenceStore = PreferenceStore.Companion
                        val gpCurrency: String? = preferenceStore.getInstance().getString("gp_currency")
                        if (!TextUtils.equals(gpCurrency, skuDetails.priceCurrencyCode)) {
                            preferenceStore.getInstance().putString("gp_currency", skuDetails.priceCurrencyCode)
                        }
                    }
                }
                // Runs even when the store returned nothing. The whole placement map is then
                // serialized to JSON and cached so that load can read it back on the next start.
                submitSkuItems()
                val jsonBytes = JSON.toJSON(skuItemsByPlacement).toString()
                    .toByteArray(Charsets.UTF_8)
                CacheStore().put(CacheEntry("cache_key_bsi", jsonBytes, -1L))
            }
        }
        // The history, null for a null result, is stored on the shared BillingRestorer.
        // submitSkuItems then runs again so that a list held back for a pending trial subscription
        // can be emitted.
        billingHelper.historyListener = object : PurchaseHistoryCallback {
            override fun onPurchaseHistoryLoaded(result: CodedResult<Map<String, PurchaseHistoryRecord>>?) {
                BillingRestorer.Companion.getInstance().purchaseHistory = result?.value
                submitSkuItems()
            }
        }
    }

    /**
     * A type other than INAPP or SUBS launches nothing.
     */
    private fun launchBilling(item: SkuItem, type: SkuType) {
        if (type == SkuType.INAPP) {
            billingHelper.purchase(context, item.skuDetails)
        } else if (type == SkuType.SUBS) {
            billingHelper.subscribe(context, item.skuDetails)
        }
    }

    /**
     * Writes one order for each purchase whose first sku matches a known SkuItem; purchases with
     * no matching item get no record.
     */
    private fun saveOrders(purchases: Map<String, Purchase>?) {
        if (purchases != null && !purchases.isEmpty()) {
            val it = purchases.entries.iterator()
            while (it.hasNext()) {
                val next: Map.Entry<String, Purchase> = it.next()
                val purchase: Purchase = next.value

                // 使用 skuItemsByPlacement 获取 SkuItem
                val skuItem: SkuItem? = skuItemMap.get(purchase.skus[0])
                if (skuItem != null) {
                    val order: Order =
                        LiveUtils.buildPurchaseRecord(purchase, skuItem)
                    UserDbHelper.requireInstance.createOrder(order)
                }
            }
        }
    }

    // 合并所有 placement 的 SkuItem
    private val skuItemMap: MutableMap<String, SkuItem>
        get() {
            // Flattens all placements into productId -> SkuItem. If one product id sits under
            // several placements, the one iterated last wins.
            val result: MutableMap<String, SkuItem> = HashMap<String, SkuItem>()
            val it = skuItemsByPlacement.values.iterator()
            while (it.hasNext()) {
                result.putAll(it.next())
            }
            return result
        }

    /**
     * Rebuilds skuItemsByPlacement from the current server config and carries over cached items
     * with the same product id through mergeCachedSku. Placements and products that are no longer
     * configured are dropped. With an empty config, the existing map is kept and only resubmitted.
     */
    private fun refreshSkuItems() {
        val placementSkus: Map<SkuPlacement, Map<String, IabSku>> = buildPlacementSkus()
        if (placementSkus.isEmpty()) {
            submitSkuItems()
        } else {
            // Snapshot taken before the clear below, because the merge needs the old items.
            val cachedItems: Map<String, SkuItem> = this.skuItemMap
            val updatedMap: MutableMap<Int, MutableMap<String, SkuItem>> =
                LinkedHashMap<Int, MutableMap<String, SkuItem>>()
            val placementIterator = placementSkus.keys.iterator()
            while (placementIterator.hasNext()) {
                val placement: SkuPlacement = placementIterator.next()
                val itemMap: MutableMap<String, SkuItem> = LinkedHashMap<String, SkuItem>()
                val skuMap: Map<String, IabSku>? = placementSkus.get(placement)
                if (skuMap == null) continue
                val skuCollection: Collection<IabSku> = skuMap.values
                val skuIterator = skuCollection.iterator()
                while (skuIterator.hasNext()) {
                    val sku: IabSku = skuIterator.next()
                    val item: SkuItem = SkuItem.parse(sku)
                    val cachedItem: SkuItem? = cachedItems.get(sku.productId)
                    itemMap.put(
                        sku.productId,
                        item.mergeCachedSku(cachedItem)
                    )
                }
                updatedMap.put(placement.value, itemMap)
            }
            // The map is replaced only after every placement is built, so the old items stay
            // readable while merging.
            skuItemsByPlacement.clear()
            skuItemsByPlacement.putAll(updatedMap)
            submitSkuItems()
        }
    }

    /**
     * Same flattening as skuItemMap, but over the raw server IabSku config; duplicates across
     * placements are resolved by iteration order.
     */
    private val flatIabSkus: Map<String, IabSku>
        // 获取所有 placement 的 IabSku 扁平 map
        get() {
            val result: MutableMap<String, IabSku> = HashMap<String, IabSku>()
            val placementSkus: Map<SkuPlacement, Map<String, IabSku>> = buildPlacementSkus()
            if (!placementSkus.isEmpty()) {
                val it = placementSkus.values.iterator()
                while (it.hasNext()) {
                    result.putAll(it.next())
                }
            }
            return result
        }

    /**
     * selectedItem is recorded even for an invalid item. A null item or empty id reports
     * CodedResult(6) to the view. If billing is not ready, the item is handed back through
     * onSkuSelected and no purchase starts.
     */
    fun startPurchaseFlow(activity: Activity?, item: SkuItem?) {
        selectedItem = item
        if (item == null || TextUtils.isEmpty(item.productId)) {
            billingView.onPurchasesLoaded(CodedResult(6))
        } else if (!billingHelper.isReady) {
            billingView.onSkuSelected(item)
        } else {
            // A null activity on the first call leaves the dialog null, and a later call can still
            // create it.
            if (loadingDialog == null) {
                loadingDialog = if (activity == null) null else LoadingDialog(activity)
            }
            if (loadingDialog != null) {
                loadingDialog!!.show(false)
            }
            val billingType: SkuType = item.type
            // Items that already carry SkuDetails launch at once; all others need a store lookup
            // first.
            if (item.skuDetails != null) {
                launchBilling(item, billingType)
                return
            }
            val skuList: MutableList<String> = ArrayList<String>()
            skuList.add(item.productId)
            val paramsBuilder = SkuDetailsParams.newBuilder()
            paramsBuilder.setSkusList(skuList)
            paramsBuilder.setType(billingType.key)
            val params = paramsBuilder.build()
            val billingClient = billingHelper.billingClient
            if (billingClient != null) {
                billingClient.querySkuDetailsAsync(
                    params
                ) { _, _ ->
                    val skuIds: MutableList<String> = mutableListOf(item.productId)
                    billingHelper.querySkuDetails(
                        skuIds,
                        billingType
                    ) { queryResult, skuDetailsList ->
                        if (queryResult != null && queryResult.responseCode == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            item.skuDetails = skuDetailsList.get(0)
                            launchBilling(item, billingType)
                        } else {
                            ToastUtils.showLongToast(activity, ResourceUtils.getString(R.string.ks))
                            if (loadingDialog != null) {
                                loadingDialog!!.hide()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Caches and records the whole batch first, then sends each purchase whose first sku is in the
     * server config to PurchaseVerifier. Unconfigured purchases are cached and saved but not
     * verified. A null or empty map does nothing, including leaving the dialog as it is.
     */
    private fun handlePurchases(purchases: Map<String, Purchase>?, restored: Boolean, newPurchase: Boolean) {
        if (purchases != null && !purchases.isEmpty()) {
            var hasVerifying = false
            val iabSkus: Map<String, IabSku> = this.flatIabSkus
            cachePurchases(purchases)
            saveOrders(purchases)
            val it = purchases.entries.iterator()
            while (it.hasNext()) {
                val next = it.next()
                val purchase: Purchase = next.value

                val iabSku: IabSku? = iabSkus.get(purchase.skus[0])
                if (iabSku != null) {
                    // 使用 skuItemsByPlacement 获取 SkuItem
                    val skuItem: SkuItem? = skuItemMap[iabSku.productId]
                    // Each callback gets the full batch so it can tell whether it is the only
                    // purchase, which decides whether it reports to the view.
                    val verifyCallback = VerifyCallback(
                        iabSku,
                        purchase,
                        purchases.values,
                        restored,
                        skuItem
                    )
                    val verification: Disposable? =
                        PurchaseVerifier.verify(
                            purchase.skus.get(0),
                            purchase.purchaseToken,
                            purchase.originalJson,
                            iabSku.type,
                            verifyCallback
                        )
                    // Kept so release can dispose verifications that are still pending.
                    if (verification != null) {
                        disposables.add(verification)
                    }
                    hasVerifying = true
                }
            }
            // The loading state is raised only when at least one verification started, while
            // onProcessingChanged and hiding the dialog happen for any non-empty batch.
            if (hasVerifying) {
                billingView.onLoadingChanged(restored)
            }
            billingView.onProcessingChanged(restored)
            if (loadingDialog != null) {
                loadingDialog!!.hide()
            }
        }
    }

    /**
     * Merges into the shared purchases map, replacing entries with equal keys. The item lists are
     * refreshed only once some SkuItems exist.
     */
    private fun cachePurchases(purchases: Map<String, Purchase>) {
        if (!purchases.isEmpty()) {
            this.purchases.putAll(purchases)
            if (!skuItemsByPlacement.isEmpty()) {
                submitSkuItems()
            }
        }
    }

    /**
     * Sends one store query per SkuType, each with the configured ids whose lowercased type equals
     * that type's key. A type with no matching ids is still queried with an empty list. Does
     * nothing until the helper is ready.
     */
    private fun queryStoreSkus() {
        if (billingHelper.isReady) {
            val billingTypes = SkuType.values()
            for (billingType in billingTypes) {
                val iabSkus: Map<String, IabSku> = this.flatIabSkus
                val productIds: MutableList<String> = ArrayList<String>()
                if (!iabSkus.isEmpty()) {
                    val skuIterator = iabSkus.values.iterator()
                    while (skuIterator.hasNext()) {
                        val sku: IabSku = skuIterator.next()
                        if (TextUtils.equals(sku.type.lowercase(Locale.US), billingType.key)) {
                            productIds.add(sku.productId)
                        }
                    }
                }
                billingHelper.querySkuDetailsAsync(productIds, billingType)
            }
        }
    }

    /**
     * Groups the IabSku list from main info by placement. Entries whose placement has no
     * SkuPlacement mapping are dropped, and a repeated product id within one placement keeps the
     * last entry. Returns an empty map when main info lists no skus.
     */
    private fun buildPlacementSkus(): MutableMap<SkuPlacement, MutableMap<String, IabSku>> {
        val result: MutableMap<SkuPlacement, MutableMap<String, IabSku>> =
            HashMap<SkuPlacement, MutableMap<String, IabSku>>()
        val mainInfo: MainInfoResponse = UserCenter.instance.getMainInfo()
        val iabSkus = mainInfo.iabSkus
        if (iabSkus != null && !iabSkus.isEmpty()) {
            val iter = mainInfo.iabSkus.iterator()
            while (iter.hasNext()) {
                val it: IabSku = iter.next()
                val skuPlacement: SkuPlacement? = SkuPlacement.map.get(it.placement)
                if (skuPlacement != null) {
                    var skuMap: MutableMap<String, IabSku>? = result.get(skuPlacement)
                    if (skuMap == null) {
                        skuMap = HashMap<String, IabSku>()
                    }
                    skuMap.put(it.productId, it)
                    result.put(skuPlacement, skuMap)
                }
            }
        }
        return result
    }

    /**
     * Loads the stored placement map through load inside an Observable run by
     * LiveUtils.subscribeIo. A non-empty result replaces skuItemsByPlacement and is reconciled
     * with the config by refreshSkuItems; an empty one leaves the map untouched.
     */
    private fun loadCachedSkus() {
        disposables.add(
            LiveUtils.subscribeIo(
                Observable.just(
                    "cache_key_bsi"
                ).map { load() },
                { map ->
                    if (!map.isEmpty()) {
                        skuItemsByPlacement.clear()
                        skuItemsByPlacement.putAll(map)
                        refreshSkuItems()
                    }
                },
                { obj: Throwable ->
                    obj.printStackTrace()
                })
        )
        // Independently of the cache, an empty config triggers a new main-info request. A response
        // with status 1 rebuilds the items and queries the store; any other response is ignored.
        val placementSkus: Map<SkuPlacement, Map<String, IabSku>> = buildPlacementSkus()
        if (placementSkus.isEmpty()) {
            UserCenter.instance
                .refreshMainInfo(object : ResultCallback2<MainInfoResponse> {
                    override fun onResult(response: MainInfoResponse) {
                        if (response.status == 1) {
                            refreshSkuItems()
                            queryStoreSkus()
                        }
                    }
                })
        }
    }

    /**
     * Emits placementId -> item list to the view, or emits nothing while a trial subscription in
     * the current placement is waiting for purchase history.
     */
    private fun submitSkuItems() {
        val currentItems = skuItemsByPlacement[currentPlacement]
        // 判断当前 placement 下是否有加载中的订阅
        var hasSubsPending = false
        // An item counts as pending when it is marked probation, is not owned, and no history has
        // been loaded. The first such item requests the subs history, and hasSubsPending then
        // holds back emission until historyListener stores a history and calls this again.
        if (currentItems != null && !currentItems.isEmpty()) {
            val iter = currentItems.values.iterator()
            while (iter.hasNext()) {
                val item = iter.next()
                if (item.isProbation && purchases.get(item.productId) == null && BillingRestorer.Companion.getInstance().purchaseHistory == null) {
                    if (!subsConsumed.get()) {
                        billingHelper.queryPurchaseHistory("subs")
                        subsConsumed.set(true)
                    }
                    hasSubsPending = true
                }
            }
        }
        // Every placement gets an entry, which may be an empty list. Only items that are active or
        // owned are listed, each stamped with its purchase (null if none) and its placement id.
        if (!hasSubsPending) {
            val result: MutableMap<Int, MutableList<SkuItem>> =
                HashMap<Int, MutableList<SkuItem>>()
            val placements = skuItemsByPlacement.keys.iterator()
            while (placements.hasNext()) {
                val placementId = placements.next()
                val itemList = ArrayList<SkuItem>()
                val placementItems = skuItemsByPlacement.get(placementId)
                if (placementItems != null) {
                    val itemIter = placementItems.values.iterator()
                    while (itemIter.hasNext()) {
                        val item = itemIter.next()
                        if (item.isActive || purchases.get(item.productId) != null) {
                            item.purchase = purchases.get(item.productId)
                            item.skuPlacement = placementId
                            itemList.add(item)
                        }
                    }
                }
                if (!itemList.isEmpty()) {
                    // Sorts by ascending priority: priorities 3, 1, 2 come out as 1, 2, 3.
                    itemList.sortWith(Comparator { o1, o2 -> o1.priority - o2.priority })
                }
                result.put(placementId, itemList)
            }
            billingView.onSkuItemsLoaded(result)
        }
    }

    /**
     * One-time purchases always go to handlePurchases first, with this flag passed on as its
     * restored argument. For a VIP user, subscriptions are only cached; otherwise they are
     * verified too.
     */
    private fun queryPurchases(newPurchase: Boolean) {
        handlePurchases(billingHelper.queryPurchases("inapp"), newPurchase, false)
        if (UserAccountInfo.isVip) {
            // VIP 用户的订阅只缓存，不做校验
            if (loadingDialog != null) {
                loadingDialog!!.hide()
            }
            cachePurchases(billingHelper.queryPurchases("subs"))
        } else {
            handlePurchases(billingHelper.queryPurchases("subs"), newPurchase, false)
        }
    }

    private fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.hide()
        }
    }

    /**
     * Null items and empty ids are ignored without any callback. With third-party payment enabled
     * in main info, the item goes to PayChannelController; otherwise the Play flow starts.
     */
    fun purchase(activity: Activity, item: SkuItem?) {
        if (item != null && !TextUtils.isEmpty(item.productId)) {
            if (UserCenter.instance.getMainInfo().isThirdPartyPayment) {
                this.selectedItem = item
                thirdPartyChannel.purchase(activity, item)
            } else {
                startPurchaseFlow(activity, item)
            }
        }
    }

    /**
     * Helper shutdown and listener clearing share one try block, so an exception there still lets
     * the channel, dialog, subscriptions and maps below be released. Listeners after the throwing
     * call stay set.
     */
    fun release() {
        try {
            this.selectedItem = null
            billingHelper.release()
            billingHelper.stateListener = null
            billingHelper.purchaseListener = null
            billingHelper.consumeListener = null
            billingHelper.skuDetailsListener = null
            billingHelper.historyListener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        thirdPartyChannel.release()
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        LiveUtils.disposeAll(disposables)
        purchases.clear()
        skuItemsByPlacement.clear()
    }

    /**
     * With third-party payment off, this connects to Play and loads cached items together.
     * Otherwise the channel check decides. A failed check or a Google Play channel falls back to
     * the same Play path, and any other channel gives its own sku map to the view, which is null
     * when there is no current handler.
     */
    fun connectBilling() {
        val isThirdPartyPayment = UserCenter.instance.getMainInfo().isThirdPartyPayment
        if (!isThirdPartyPayment) {
            billingHelper.startConnection()
            loadCachedSkus()
        } else {
            thirdPartyChannel.callback = object : PayChannelController.ChannelCheckCallback {
                override fun onChecked(valid: Boolean) {
                    if (!valid || thirdPartyChannel.isGooglePlay()) {
                        billingHelper.startConnection()
                        loadCachedSkus()
                    } else {
                        val handler = thirdPartyChannel.currentHandler
                        val skuMap = handler?.getSkuMap()
                        billingView.onSkuItemsLoaded(skuMap)
                    }
                }
            }
            thirdPartyChannel.initCurrency()
        }
    }

    /**
     * Created once per verified purchase to handle the server's verification answer.
     */
    inner class VerifyCallback(
        private val iabSku: IabSku,
        val purchase: Purchase,
        private val purchaseList: Collection<Purchase>,
        private val restored: Boolean,
        item: SkuItem?
    ) : ResultCallback2<IABVerifyResponse?> {
        override fun onResult(response: IABVerifyResponse?) {
            // On success, the returned account is applied and main info refreshed. Only one-time
            // products are consumed; subscriptions are kept. The order is updated from
            // selectedItem at callback time, so no order is touched when no item is selected.
            if (PurchaseVerifier.isVerified(response)) {
                UserCenter.instance
                    .setAccount(response?.userAccount)
                UserCenter.instance.refreshMainInfo(null)
                if (TextUtils.equals(
                        iabSku.type.lowercase(Locale.US),
                        SkuType.INAPP.key
                    )
                ) {
                    billingHelper.consumePurchase(purchase)
                }
                val item = selectedItem
                if (item != null) {
                    updateOrder(purchase, item, true)
                }
            } else {
                val item = selectedItem
                if (item != null) {
                    updateOrder(purchase, item, false)
                }
            }
            // Only a single-purchase batch notifies the view, with the type parsed from the sku's
            // uppercased type name. Multi-purchase batches are verified and recorded without this
            // notification.
            if (purchaseList.size == 1) {
                billingView.onVerified(
                    response,
                    restored,
                    SkuType.valueOf(iabSku.type.uppercase(Locale.US)),
                    purchase
                )
                billingView.onProcessingChanged(restored)
                // Posted to the main looper so the dialog is touched on the UI thread, whatever
                // thread the verifier calls back on.
                mainHandler.post { hideLoading() }
            }
        }

        /**
         * Loads the order by id, creating it from the purchase and item when it is absent. It then
         * counts the check, sets status to 1 if verified and 0 otherwise, stamps the time and
         * saves the order.
         */
        private fun updateOrder(purchase: Purchase, item: SkuItem, verifySucceed: Boolean) {
            UserDbHelper.requireInstance
                .getOrder(purchase.orderId, object : ResultCallback2<Order> {
                    override fun onResult(order: Order?) {
                        var order = order
                        if (order == null) {
                            order = LiveUtils.buildPurchaseRecord(purchase, item)
                            UserDbHelper.requireInstance.createOrder(order)
                        }
                        order!!.checkCount++
                        order.status = if (verifySucceed) 1 else 0
                        order.timeStamp = System.currentTimeMillis()
                        // Revenue is reported to Facebook, Adjust and the analysis SDK only for a
                        // verified order that is not yet tracked and whose id tryAddSeenId
                        // accepts. Setting tracked afterwards makes later checks of the same order
                        // skip reporting. Prices are parsed with safeParseDouble.
                        if (verifySucceed && !order.tracked && UserDbHelper.requireInstance.tryAddSeenId(order.orderId)) {
                            FacebookTracker.logPurchase(
                                order.channelName,
                                order.productId,
                                order.productType,
                                StringUtils.safeParseDouble(order.price),
                                order.currency,
                                UserCenter.getCurrentLoginUser()?.country
                            )
                            AdjustTracker
                                .trackRevenue(StringUtils.safeParseDouble(order.price),
                                    order.currency,
                                    order.orderId
                                )
                            AnalysisSdk.trackPurchase(
                                order.orderId,
                                order.channelName,
                                order.productId,
                                order.productType,
                                order.currency
                            )
                            order.tracked = true
                        }
                        UserDbHelper.requireInstance.updateOrder(order)
                    }
                })
        }
    }

    companion object {
        /**
         * Reads the cached placement map. A payload of 2 bytes or fewer, such as "{}", falls back
         * to the bundled bi_default.json. Any read or parse error yields an empty map, which
         * loadCachedSkus treats as nothing to restore.
         */
        fun load(): MutableMap<Int, MutableMap<String, SkuItem>> {
            try {
                val jsonBytes: ByteArray? = CacheStore().get("cache_key_bsi")?.value
                val json: String
                if (jsonBytes != null && jsonBytes.size > 2) {
                    json = String(jsonBytes, Charsets.UTF_8)
                } else {
                    // 使用 assets 中的 JSON 文件
                    json = AssetUtils.readAssetAsString(AppContext.getContext(), "bi_default.json")
                }
                if (!TextUtils.isEmpty(json) && json.length > 1) {
                    return JSON.parseObject(
                        json,
                        object : TypeReference<MutableMap<Int, MutableMap<String, SkuItem>>>() {})
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return HashMap<Int, MutableMap<String, SkuItem>>()
        }
    }
}
