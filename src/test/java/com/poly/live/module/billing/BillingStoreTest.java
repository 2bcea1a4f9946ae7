package com.poly.live.module.billing;

import static com.poly.live.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.app.AppContext;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.module.billing.bi.SkuItem;
import com.poly.live.module.billing.coin.CoinStoreFragment;
import com.poly.live.module.billing.coin.RechargeListViewModel;
import com.poly.live.module.billing.vip.PolyVipSubActivity;
import com.poly.live.module.billing.vip.VipSkuDisplay;
import com.poly.live.util.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;

import unnamed.ApiService;

/**
 * The coin store and the VIP store on Play Billing's stand-in and the stand-in backend: the store
 * lists the backend's products with the prices Play gives, a purchase flow without payment adds
 * nothing, and a purchase Play completes is signature-checked, verified by the backend and credited.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingStoreTest {
    @Rule
    public final Backend backend = new Backend();
    private KeyPair playKey;
    private LoginUser user;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BillingClient.testReset();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        playKey = generator.generateKeyPair();
        // The app's Play public key, as its resources would hold it.
        Field appContext = AppContext.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, new PlayKeyContext(app,
                Base64.getEncoder().encodeToString(playKey.getPublic().getEncoded())));
        user = backend.signIn("alex@poly.test");
        BillingClient.testSetSkuDetails(
                new SkuDetails("{\"productId\":\"coins_550\",\"type\":\"inapp\",\"price\":\"$4.99\","
                        + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\",\"title\":\"550 coins\"}"),
                new SkuDetails("{\"productId\":\"vip_month\",\"type\":\"subs\",\"price\":\"$7.99\","
                        + "\"price_amount_micros\":7990000,\"price_currency_code\":\"USD\",\"title\":\"VIP\"}"));
    }

    @After
    public void tearDown() {
        BillingClient.testReset();
    }

    private long balance() throws Exception {
        return ApiClient.getRetrofit().create(ApiService.class).fetchUserAccount().execute().body().getData().gemsBalance;
    }

    /** Opens the coin store and waits until it lists coins_550 at Play's price. */
    private RechargeListViewModel openCoinStore(AppCompatActivity activity) throws InterruptedException {
        CoinStoreFragment store = CoinStoreFragment.newInstance((String) null);
        store.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        RechargeListViewModel viewModel = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory())
                .get(RechargeListViewModel.class);
        waitFor(() -> coins(viewModel) != null && "$4.99".equals(coins(viewModel).price));
        return viewModel;
    }

    private static SkuItem coins(RechargeListViewModel viewModel) {
        List<SkuItem> items = viewModel.getSkuListLiveData().getValue();
        for (int i = 0; items != null && i < items.size(); i++) {
            if ("coins_550".equals(items.get(i).productId)) {
                return items.get(i);
            }
        }
        return null;
    }

    @Test
    public void aCoinPurchaseWithoutPaymentAddsNoCoins() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RechargeListViewModel viewModel = openCoinStore(activity);
        viewModel.onSkuItemClick(activity, coins(viewModel), null);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(viewModel.getResultLiveData().getValue());
        assertEquals(500, balance());
    }

    @Test
    public void aPurchasePlayCompletesIsVerifiedByTheBackendAndCredited() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RechargeListViewModel viewModel = openCoinStore(activity);

        String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.poly.live\",\"productId\":\"coins_550\","
                + "\"purchaseTime\":1600000000000,\"purchaseState\":0,\"purchaseToken\":\"play-token-1\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(playKey.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        BillingClient.testSetPurchase(new Purchase(json, Base64.getEncoder().encodeToString(signer.sign())));
        backend.server.addPlayPurchase(user.userId, "play-token-1", "coins_550");

        viewModel.onSkuItemClick(activity, coins(viewModel), null);
        waitFor(() -> viewModel.getResultLiveData().getValue() != null);
        assertTrue(viewModel.getResultLiveData().getValue().isSuccess());
        assertEquals(1050, balance());
    }

    @Test
    public void theVipStoreListsItsSubscriptionWithPlaysPrice() throws Exception {
        PolyVipSubActivity activity = Robolectric.buildActivity(PolyVipSubActivity.class).setup().get();
        // Listed first at the backend's price, then at Play's.
        waitFor(() -> {
            List<VipSkuDisplay> plans = activity.vipSubViewModel.getSubItems().getValue();
            return plans != null && plans.size() == 1 && "$7.99".equals(plans.get(0).skuItem.price);
        });
        assertEquals("vip_month", activity.vipSubViewModel.getSubItems().getValue().get(0).skuItem.productId);
    }

    /** The application as the app sees it, with a Play public key among its strings. */
    private static final class PlayKeyContext extends ContextWrapper {
        private final Resources resources;

        PlayKeyContext(Context base, String publicKey) {
            super(base);
            Resources r = base.getResources();
            resources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.billing_public_key ? publicKey : super.getString(id);
                }
            };
        }

        @Override
        public Resources getResources() {
            return resources;
        }

        @Override
        public Context getApplicationContext() {
            return this;
        }
    }
}
