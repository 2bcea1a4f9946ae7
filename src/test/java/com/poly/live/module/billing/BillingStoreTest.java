/*
 * Drives the coin store, the VIP store, the web payment page and the first-recharge countdown
 * against the Backend rule's server and BillingClient's test hooks. setUp gives every test a fresh
 * RSA key pair and makes AppContext's context serve its public half as billing_public_key. It also
 * signs in a user, drops the cached product list and gives Play details for coins_550 and
 * vip_month. playCompletesPurchaseOf signs a purchase with the private key and registers its token
 * with the server before a test taps buy, so both the app's signature check and the server's
 * verification pass. tearDown clears state that outlives a test.
 */
package com.poly.live.module.billing;

import static com.poly.live.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.exoplayer2.Player;
import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHomeActivity;
import com.poly.live.app.AppContext;
import com.poly.live.app.deeplink.PolyDeepLinkActivity;
import com.poly.live.app.user.UserAccountInfo;
import com.poly.live.app.user.UserCenter;
import com.poly.live.module.HostListsTest;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.module.billing.bi.SkuItem;
import com.poly.live.module.billing.coin.CoinStoreFragment;
import com.poly.live.module.billing.coin.RechargeListViewModel;
import com.poly.live.module.billing.vip.PolyVipSubActivity;
import com.poly.live.module.billing.vip.VipSkuDisplay;
import com.poly.live.module.billing.web.WebPaymentActivity;
import com.poly.live.module.helper.BlurHelper;
import com.poly.live.module.home.CountDownActivity;
import com.poly.live.util.network.ApiClient;
import com.poly.live.util.network.NetworkClient;
import com.poly.live.widget.player.ExoMediaPlayer;
import com.poly.live.widget.player.ExoVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiService;
import unnamed.CacheStore;
import unnamed.PreferenceStore;

/**
 * The coin store, the VIP store, web payment and the first-recharge offer on Play Billing's
 * stand-in and the stand-in backend: the coin store lists the app's own packs (bi_default.json)
 * with their prices, a purchase flow without payment adds nothing, a purchase Play completes is
 * signature-checked, verified by the backend and credited, a web order is credited once paid, and
 * the first-recharge countdown plays its video and shows its offer.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingStoreTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Made afresh for each test. The app checks purchase signatures against its public half, and
     * playCompletesPurchaseOf signs with its private half.
     */
    private KeyPair playKey;
    /**
     * The signed-in user. Its userId ties a Play purchase token and the server-side balance to
     * this account.
     */
    private LoginUser user;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears any sku details or purchase an earlier test left in BillingClient.
        BillingClient.testReset();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // getEncoded on the public key gives its X.509 form, which is Base64-encoded below as a
        // key string in resources would be.
        playKey = generator.generateKeyPair();
        // The app's Play public key, as its resources would hold it. Home hands AppContext the
        // Application 500 ms after it opens; the stores opened before then keep this key.
        Field appContext = AppContext.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        // set with a null receiver works only because the field is static, so the replacement
        // holds for the whole process until something reassigns it.
        appContext.set(null, new PlayKeyContext(app,
                Base64.getEncoder().encodeToString(playKey.getPublic().getEncoded())));
        user = backend.signIn("alex@poly.test");
        // A fresh install: no product list cached by an earlier store.
        new CacheStore().remove("cache_key_bsi");
        // Only coins_550 and vip_month get Play details. Any other pack or price a store shows
        // must come from the app's own data, which the first test relies on.
        BillingClient.testSetSkuDetails(
                new SkuDetails("{\"productId\":\"coins_550\",\"type\":\"inapp\",\"price\":\"$4.99\","
                        + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\",\"title\":\"550 coins\"}"),
                new SkuDetails("{\"productId\":\"vip_month\",\"type\":\"subs\",\"price\":\"$7.99\","
                        + "\"price_amount_micros\":7990000,\"price_currency_code\":\"USD\",\"title\":\"VIP\"}"));
    }

    @After
    public void tearDown() {
        BillingClient.testReset();
        // BlurHelper is reached through getInstance, so releasing it keeps one test's state out of
        // the next.
        BlurHelper.getInstance().release();
        // A purchase ends the first-recharge offer in the app's preferences, which outlive a test.
        PreferenceStore.getInstance().putLong("first_recharge_deadline", 0L);
        // Clears the main info, so no test starts with info an earlier one loaded.
        UserCenter.getInstance().setMainInfo(null);
    }

    private long balance() throws Exception {
        // Reads the balance straight from the server's account endpoint, bypassing what the app
        // holds. execute() is Retrofit's blocking call, so this runs on the test thread.
        return ApiClient.getRetrofit().create(ApiService.class).fetchUserAccount().execute().body().getData().gemsBalance;
    }

    /** Opens the coin store and waits until it lists coins_550 at Play's price. */
    private RechargeListViewModel openCoinStore(AppCompatActivity activity) throws InterruptedException {
        CoinStoreFragment store = CoinStoreFragment.newInstance((String) null);
        store.show(activity.getSupportFragmentManager());
        // Idling runs the pending fragment transaction, so the store is attached before its
        // ViewModel is asked for.
        shadowOf(Looper.getMainLooper()).idle();
        // The factory is used only if the store has not yet created a RechargeListViewModel under
        // the default key. Otherwise the instance already in its ViewModelStore is returned.
        RechargeListViewModel viewModel = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory())
                .get(RechargeListViewModel.class);
        // Waiting for the $4.99 price, not just for the item, makes sure Play's details are merged
        // in before a test buys.
        waitFor(() -> coins(viewModel) != null && "$4.99".equals(coins(viewModel).price));
        return viewModel;
    }

    /**
     * A linear search of the list's current value. It returns null while no list has been posted
     * or when the list lacks coins_550.
     */
    private static SkuItem coins(RechargeListViewModel viewModel) {
        List<SkuItem> items = viewModel.getSkuListLiveData().getValue();
        for (int i = 0; items != null && i < items.size(); i++) {
            if ("coins_550".equals(items.get(i).productId)) {
                return items.get(i);
            }
        }
        return null;
    }

    /** The main info, loaded as the splash loads it before home opens. */
    private void loadMainInfo() throws InterruptedException {
        // Clearing first makes the wait below depend on a fresh fetch, not on info left from
        // before.
        UserCenter.getInstance().setMainInfo(null);
        UserCenter.getInstance().refreshMainInfo(null);
        waitFor(() -> UserCenter.getInstance().getMainInfo().status == 1);
    }

    /** Opens a poly:// link as the user does: home opens from the intent the link hands on. */
    private PolyHomeActivity openHome(String link) throws InterruptedException {
        // Only create() runs. The deep link activity hands on an intent for home, which started()
        // picks up, and home is built from that intent.
        Robolectric.buildActivity(PolyDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create();
        PolyHomeActivity home = Robolectric.buildActivity(PolyHomeActivity.class, started(PolyHomeActivity.class)).setup().get();
        // Home refreshes the main info (the balance in it too) as it opens; that lands before the user buys.
        waitFor(() -> NetworkClient.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The next intent started for this activity; intents for others are passed over. */
    private static Intent started(Class<?> activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // peek looks without consuming. An intent for another activity is consumed, so the next
        // poll sees the one behind it. The matching intent is left for the final get below.
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            boolean found = next != null && activity.getName().equals(next.getComponent().getClassName());
            if (next != null && !found) {
                shadowOf(app).getNextStartedActivity();
            }
            return found;
        });
        return shadowOf(app).getNextStartedActivity();
    }

    /** The coin store's three coin packs once listed, by the price each shows. */
    private static Map<String, View> packs(CoinStoreFragment store) throws InterruptedException {
        // Refilled on every poll. Insertion order follows the row index, which the first test
        // asserts as $0.99, $4.99, $9.99.
        Map<String, View> packs = new LinkedHashMap<>();
        waitFor(() -> {
            RecyclerView list = store.requireView().findViewById(R.id.itemList);
            packs.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView price = list.getChildAt(i).findViewById(R.id.price_text);
                // Children without a price_text view are skipped.
                if (price != null) {
                    packs.put(price.getText().toString(), list.getChildAt(i));
                }
            }
            // Anything but exactly three priced rows keeps the wait going, e.g. while the list is
            // still being laid out.
            return packs.size() == 3;
        });
        return packs;
    }

    /** Play completes the next purchase flow with a purchase of the sku it signs, which the backend knows. */
    private void playCompletesPurchaseOf(String sku) throws Exception {
        // The app verifies these exact bytes, so the Purchase gets the same string the signature
        // covers. The token play-token-1 must match the one registered with the server below.
        String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.poly.live\",\"productId\":\"" + sku + "\","
                + "\"purchaseTime\":1600000000000,\"purchaseState\":0,\"purchaseToken\":\"play-token-1\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        // Only this private key yields a signature the app accepts, because the app's key string
        // is playKey's public half.
        signer.initSign(playKey.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        BillingClient.testSetPurchase(new Purchase(json, Base64.getEncoder().encodeToString(signer.sign())));
        // Lets the server verify the token the app sends it and credit this user.
        backend.server.addPlayPurchase(user.userId, "play-token-1", sku);
    }

    private static String latestToast() {
        // Throws a NullPointerException if no toast has been shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.a44)).getText().toString();
    }

    @Test
    public void theCoinStoreListsTheAppsPacksAndCreditsAPurchasePlayCompletes() throws Exception {
        // Loaded first, as the splash would, so home opens with the main info already set.
        loadMainInfo();
        PolyHomeActivity home = openHome("poly://recharge");
        CoinStoreFragment store = (CoinStoreFragment) home.getSupportFragmentManager().findFragmentByTag(CoinStoreFragment.TAG);
        // Play has details for coins_550 alone: the other packs and prices are the app's own.
        Map<String, View> packs = packs(store);
        // Comparing the keys as a list checks their order as well as their values.
        assertEquals(List.of("$0.99", "$4.99", "$9.99"), new ArrayList<>(packs.keySet()));

        // Set up before the click, so the purchase flow the click starts finds a completed
        // purchase waiting.
        playCompletesPurchaseOf("coins_550");
        packs.get("$4.99").performClick();
        // Waiting until the store is no longer added gives the purchase handling time to finish
        // before its results are checked.
        waitFor(() -> !store.isAdded());
        assertEquals("Purchase successful", latestToast());
        // The balance goes from the starting 500 to 1050, adding the 550 of coins_550. It is
        // checked both on the server and in the app's UserAccountInfo.
        assertEquals(1050, backend.server.balanceOf(user.userId));
        assertEquals(1050, UserAccountInfo.INSTANCE.getGemsBalance());
    }

    @Test
    public void aCoinPurchaseWithoutPaymentAddsNoCoins() throws Exception {
        // A bare AppCompatActivity hosts the store, so none of home's startup work runs.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RechargeListViewModel viewModel = openCoinStore(activity);
        // No purchase has been set in BillingClient, so the flow ends without one.
        viewModel.onSkuItemClick(activity, coins(viewModel), null);
        // Twenty rounds of idling plus a 10 ms sleep give background work about 200 ms to post a
        // result if it were going to.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(viewModel.getResultLiveData().getValue());
        // Still the starting 500 on the server.
        assertEquals(500, balance());
    }

    @Test
    public void aWebPaymentIsCreditedOnceTheStandInMarksTheOrderPaid() throws Exception {
        // With third-party payment on, a pack click leads to the channel picker below.
        backend.server.thirdPartyPayment = true;
        loadMainInfo();
        PolyHomeActivity home = openHome("poly://recharge");
        CoinStoreFragment store = (CoinStoreFragment) home.getSupportFragmentManager().findFragmentByTag(CoinStoreFragment.TAG);
        packs(store).get("$4.99").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The channel picker opens with its one channel chosen; the user pays with it.
        DialogFragment picker = (DialogFragment) store.getChildFragmentManager().findFragmentByTag("PayChannelsFragment");
        picker.requireView().findViewById(R.id.headerView).performClick();

        Intent intent = started(WebPaymentActivity.class);
        WebPaymentActivity page = Robolectric.buildActivity(WebPaymentActivity.class, intent).setup().get();
        // The order id travels in the bundle_info extra. The WebView must have loaded the server's
        // pay page for exactly that order.
        String orderId = intent.getBundleExtra("bundle_info").getString("order_id");
        assertEquals(backend.server.baseUrl() + "pay/page/" + orderId,
                shadowOf((WebView) page.findViewById(R.id.a8k)).getLastLoadedUrl());

        // Paid on the page; the user leaves it and the app checks the order.
        backend.server.payWebOrder(orderId);
        page.findViewById(R.id.o_).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both must hold: the page finishes, and the store closes once the order check is done.
        waitFor(() -> page.isFinishing() && !store.isAdded());
        assertEquals("Purchase successful", latestToast());
        assertEquals(1050, UserAccountInfo.INSTANCE.getGemsBalance());
    }

    @Test
    public void theFirstRechargeCountdownPlaysItsVideoAndListsItsOffer() throws Exception {
        loadMainInfo();
        openHome("poly://first_recharge");
        // started() skips any other intents home fired and returns the one for the countdown.
        CountDownActivity page = Robolectric.buildActivity(CountDownActivity.class, started(CountDownActivity.class)).setup().get();
        TextView count = page.findViewById(R.id.tv_count);
        TextView price = page.findViewById(R.id.tv_price);
        // Both values the offer shows, 600 and $0.99, arrive asynchronously, so the test waits for
        // them together.
        waitFor(() -> "600".equals(count.getText().toString()) && "$0.99".equals(price.getText().toString()));
        ExoVideoView video = page.findViewById(R.id.video_player);
        // Any state but idle means the player has been given the video.
        assertNotEquals(Player.STATE_IDLE, ((ExoMediaPlayer) video.getMediaPlayer()).getPlayer().getPlaybackState());
    }

    @Test
    public void theVipStoreListsItsSubscriptionWithPlaysPriceAndAPurchaseEndsOnTheVipDialogsOk() throws Exception {
        PolyVipSubActivity activity = Robolectric.buildActivity(PolyVipSubActivity.class).setup().get();
        // Listed first at the backend's price, then at Play's.
        waitFor(() -> {
            List<VipSkuDisplay> plans = activity.vipSubViewModel.getSubItems().getValue();
            // Exactly one plan priced $7.99. The backend's price shows first, so checking for
            // Play's price waits past it.
            return plans != null && plans.size() == 1 && "$7.99".equals(plans.get(0).skuItem.price);
        });
        assertEquals("vip_month", activity.vipSubViewModel.getSubItems().getValue().get(0).skuItem.productId);

        playCompletesPurchaseOf("vip_month");
        // The user picks the plan and taps Continue; Play completes the purchase.
        HostListsTest.tap(activity.getWindow().getDecorView(), "1 month");
        activity.findViewById(R.id.wm).performClick();
        // The subscribed dialog appears only once the purchase has been handled, so its presence
        // marks the purchase done.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("VipSubscribedDialog") != null);
        DialogFragment bought = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VipSubscribedDialog");
        // Idling lets the dialog's view be created before the test taps inside it.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog cannot be cancelled: its OK closes it, and the VIP page with it.
        HostListsTest.tap(bought.requireView(), "OK");
        assertFalse(bought.isAdded());
        assertTrue(activity.isFinishing());
    }

    /** The application as the app sees it, with a Play public key among its strings. */
    private static final class PlayKeyContext extends ContextWrapper {
        /**
         * Differs from the base Resources only in billing_public_key. It is built from the base's
         * assets, display metrics and configuration.
         */
        private final Resources resources;

        PlayKeyContext(Context base, String publicKey) {
            super(base);
            Resources r = base.getResources();
            resources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                @Override
                public String getString(int id) {
                    // Every other id falls through to the real string.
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
            // Returning itself means code that asks this context for its application context still
            // gets the swapped key, not the plain Application's.
            return this;
        }
    }
}
