package com.poly.live.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.poly.live.app.user.UserCenter;
import com.poly.live.data.model.billing.iab.IABVerifyResponse;
import com.poly.live.module.billing.bi.BillingRestorer;
import com.poly.live.util.network.ApiClient;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.ApiProvider;
import unnamed.BillingApi;
import unnamed.ResultCallback2;

/**
 * Checks Google Play purchases: their signature on the device, then with the server, which credits
 * the account. A backend answer of 102 leaves a source in UserCenter, and verify(activity, source)
 * then restores the purchases or web order it names.
 */
public final class PurchaseVerifier {
    private PurchaseVerifier() {
    }

    /**
     * The callback gets the server's check, or null when the request fails.
     */
    public static Disposable verify(String sku, String purchaseToken, String originalJson, String type,
                                    ResultCallback2<IABVerifyResponse> callback) {
        return ApiProvider.request(ApiClient.getRetrofit().create(BillingApi.class)
                .verifyGooglePlayReceipt(type, sku, purchaseToken, originalJson), callback);
    }

    public static boolean isVerified(IABVerifyResponse response) {
        return response != null && response.isSuccess();
    }

    /**
     * Runs once per source: "GPA" re-checks the Play purchases, another value is a web order id.
     */
    public static void verify(Activity activity, String source) {
        UserCenter.getInstance().setSource(null);
        BillingRestorer.getInstance().restoreForSource(source);
    }

    /**
     * Before a new purchase, reconnects billing, which verifies and consumes purchases still pending.
     */
    public static void prepare(Activity activity) {
        BillingRestorer.getInstance().refreshBillingHelper();
    }

    /**
     * Whether signature is Google Play's RSA signature of signedData for the app's public key.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
