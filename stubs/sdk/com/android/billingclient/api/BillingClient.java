// Stand-in for Play Billing 4.0's com.android.billingclient.api.BillingClient. There is no Google
// Play here, so it answers unpaid: it connects, owns no purchases, finds no products, and a
// purchase flow ends USER_CANCELED. Only a test's own calls change that, through the static
// hooks below: testSetSkuDetails (what querySkuDetailsAsync answers) and testSetPurchase (a
// purchase the account then owns: queryPurchases and the history list it until it is consumed,
// and the next flow for its product completes with it). Results arrive on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /**
     * These are static, so hooks set by one test reach every client in the process until
     * testReset.
     */
    private static final List<SkuDetails> skuDetails = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<Purchase> bought = new ArrayList<>();
    private static final List<Purchase> awaitingFlow = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored; Play Billing's build throws when none is given.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the product details querySkuDetailsAsync answers from now on. */
    public static synchronized void testSetSkuDetails(SkuDetails... details) {
        skuDetails.clear();
        skuDetails.addAll(Arrays.asList(details));
    }

    /** Test hook: the account owns this purchase, and the next flow for its product ends with it. */
    public static synchronized void testSetPurchase(Purchase purchase) {
        owned.add(purchase);
        bought.add(purchase);
        awaitingFlow.add(purchase);
    }

    /** Test hook: back to no products and no purchases. */
    public static synchronized void testReset() {
        skuDetails.clear();
        owned.clear();
        bought.clear();
        awaitingFlow.clear();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    /**
     * A later startConnection connects again here; Play Billing's client cannot be reused once
     * ended.
     */
    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (SkuDetails details : skuDetails) {
                if (params.getSkusList().contains(details.getSku()) && params.getSkuType().equals(details.getType())) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        String sku = params.getSkuDetails().getSku();
        Purchase completed = null;
        boolean alreadyOwned = false;
        synchronized (BillingClient.class) {
            for (Purchase purchase : awaitingFlow) {
                if (purchase.getSkus().contains(sku)) {
                    completed = purchase;
                    break;
                }
            }
            if (completed != null) {
                awaitingFlow.remove(completed);
            } else {
                for (Purchase purchase : owned) {
                    alreadyOwned |= purchase.getSkus().contains(sku) && typeOf(purchase).equals(SkuType.INAPP);
                }
            }
        }
        if (alreadyOwned) {
            BillingResult owns = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(owns, null));
            return owns;
        }
        final List<Purchase> purchases = completed == null ? null : new ArrayList<>(Arrays.asList(completed));
        BillingResult outcome = completed == null
                ? result(BillingResponseCode.USER_CANCELED, "The purchase flow ended without payment.")
                : result(BillingResponseCode.OK, "");
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, purchases));
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        if (!ready) {
            mainHandler.post(() -> listener.onConsumeResponse(disconnected(), token));
            return;
        }
        boolean consumed = false;
        synchronized (BillingClient.class) {
            for (Purchase purchase : new ArrayList<>(owned)) {
                if (purchase.getPurchaseToken().equals(token)) {
                    owned.remove(purchase);
                    awaitingFlow.remove(purchase);
                    consumed = true;
                }
            }
        }
        BillingResult outcome = consumed ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        mainHandler.post(() -> listener.onConsumeResponse(outcome, token));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (typeOf(purchase).equals(skuType)) {
                    found.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), found);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onPurchaseHistoryResponse(disconnected(), null));
            return;
        }
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        try {
            synchronized (BillingClient.class) {
                for (Purchase purchase : bought) {
                    if (typeOf(purchase).equals(skuType)) {
                        records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    /** A purchase's type is that of its product's details; without details, an in-app product. */
    private static String typeOf(Purchase purchase) {
        for (SkuDetails details : skuDetails) {
            if (purchase.getSkus().contains(details.getSku())) {
                return details.getType();
            }
        }
        return SkuType.INAPP;
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected to Google Play.");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A no-op; in Play Billing 4.0, build throws unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
