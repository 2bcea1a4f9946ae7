/*
 * Holds the server's verdict on a store purchase, which isSuccess reduces to a status check.
 */
package com.poly.live.data.model.billing.iab;

import com.poly.live.data.model.account.UserAccount;

/**
 * The server's check of a Google Play purchase: status 1 verified, with the credited account.
 */
public class IABVerifyResponse {
    public int status;
    public UserAccount userAccount;

    public boolean isSuccess() {
        // Any other status, including the default 0 of an unset field, counts as not verified.
        return status == 1;
    }
}
