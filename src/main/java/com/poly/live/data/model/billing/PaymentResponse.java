/*
 * Pairs the order status with a full UserAccount, so a single answer can refresh the balance.
 */
package com.poly.live.data.model.billing;

import com.poly.live.data.model.account.UserAccount;

/**
 * A web order's state: payStatus starts with "success" once paid; account is the new balance.
 */
public class PaymentResponse {
    public String payStatus;
    public UserAccount account;
}
