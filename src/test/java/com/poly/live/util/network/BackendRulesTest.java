/*
 * Each test calls the Retrofit interfaces that ApiClient builds and reads the ApiResponse codes.
 * signIn logs in and writes the user to the login cache; from then on HeaderUtil's token comes
 * from that cache and goes with every request, and removing the entry signs requests out again.
 * The checks cover 101 when signed out, 102 while a Play purchase is unverified, 200 for a
 * signed-in account call, and the paging of lists.
 */
package com.poly.live.util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.poly.live.Backend;
import com.poly.live.data.ApiResponse;
import com.poly.live.data.model.ListItemData;
import com.poly.live.data.model.account.UserAccount;
import com.poly.live.data.model.anchor.AnchorInfo;
import com.poly.live.data.model.billing.iab.IABVerifyResponse;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.data.model.user.MainInfoResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AnchorApi;
import unnamed.ApiService;
import unnamed.BillingApi;
import unnamed.JsonCache;

/**
 * The app's network layer (ApiClient, the token header, ApiResponse, the Retrofit interfaces)
 * against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * A new ApiService proxy from ApiClient's shared Retrofit on every call.
     */
    private static ApiService api() {
        return ApiClient.getRetrofit().create(ApiService.class);
    }

    /** Signs in as UserCenter.setLoginUser does: the user goes to the login cache. */
    private static LoginUser signIn() {
        // blockingFirst waits for the first response the call emits.
        ApiResponse<LoginUser> login = api().login("alex@poly.test", "secret", "com.poly.live").blockingFirst();
        assertTrue(login.isSuccess());
        // HeaderUtil reads the token from this cache entry, as the next checks show; without it,
        // requests stay signed out.
        JsonCache.saveJson("user_info_cache", login.getData());
        return login.getData();
    }

    @Test
    public void theCachedLoginUsersTokenSignsRequestsAndLogoutDropsIt() {
        // Before signIn there is no cached user and so no token: the server answers 101, which
        // ApiResponse counts as an error and not as a success.
        ApiResponse<UserAccount> signedOut = api().getUserAccount().blockingFirst();
        assertEquals(101, signedOut.getCode());
        assertTrue(signedOut.isError());
        assertFalse(signedOut.isSuccess());

        LoginUser user = signIn();
        assertNotNull(user.token);
        assertEquals(user.token, HeaderUtil.getToken());
        ApiResponse<UserAccount> account = api().getUserAccount().blockingFirst();
        assertEquals(200, account.getCode());
        assertTrue(account.isSuccess());
        // 500 is the account's starting balance on the server.
        assertEquals(500, account.getData().gemsBalance);

        // UserCenter.clearLoginUser removes the cache entry on logout
        JsonCache.remove("user_info_cache");
        // With the cache entry gone the token goes too, and the same call gets 101 again.
        assertEquals(101, api().getUserAccount().blockingFirst().getCode());
    }

    @Test
    public void anUnverifiedPurchaseAnswers102UntilTheAppVerifiesIt() {
        LoginUser user = signIn();
        // An unverified Play purchase for this user makes the main-info call answer 102 with the
        // message "GPA".
        backend.server.addPlayPurchase(user.userId, "play-token-1", "coins_550");
        ApiResponse<MainInfoResponse> pending = api().getMainInfo().blockingFirst();
        assertEquals(102, pending.getCode());
        assertEquals("GPA", pending.getMsg());
        assertTrue(pending.isError());

        BillingApi billing = ApiClient.getRetrofit().create(BillingApi.class);
        // The server checks the purchase token: "forged" is refused and "play-token-1" is
        // verified. coins_550 adds 550 to the starting 500, giving 1050.
        IABVerifyResponse wrongToken = billing.verifyGooglePlayReceipt("inapp", "coins_550", "forged", "{}").blockingFirst().getData();
        assertFalse(wrongToken.isSuccess());
        IABVerifyResponse verified = billing.verifyGooglePlayReceipt("inapp", "coins_550", "play-token-1", "{}").blockingFirst().getData();
        assertTrue(verified.isSuccess());
        assertEquals(1050, verified.userAccount.gemsBalance);

        ApiResponse<MainInfoResponse> main = api().getMainInfo().blockingFirst();
        assertTrue(main.isSuccess());
        // After verification, main info succeeds again with status 1 and the new balance.
        assertEquals(1, main.getData().status);
        assertEquals(1050, main.getData().userAccount.gemsBalance);
    }

    @Test
    public void listsComeInPagesOfPagesizeAndEndInAnEmptyPage() throws Exception {
        signIn();
        AnchorApi anchors = ApiClient.getRetrofit().create(AnchorApi.class);
        Set<String> seen = new HashSet<>();
        int page = 1;
        ApiResponse<ListItemData<AnchorInfo>> response;
        // execute() makes each page request synchronously, and the loop ends at the first empty
        // page. With 24 hosts and a page size of 5, pages 1 to 4 hold 5, page 5 holds 4 and page 6
        // is empty, so page ends at 6.
        while (!(response = anchors.fetchAnchors(null, page, 5).execute().body()).isEmpty()) {
            List<AnchorInfo> items = response.getData().items;
            assertTrue(items.size() <= 5);
            for (AnchorInfo anchor : items) {
                // seen.add returns false on a repeated user id, so no host may appear on two
                // pages.
                assertTrue("repeated " + anchor.userId, seen.add(anchor.userId));
            }
            page++;
        }
        // The empty last page is an ordinary answer, not an error.
        assertFalse(response.isError());
        assertEquals(24, seen.size());
        assertEquals(6, page);
    }
}
