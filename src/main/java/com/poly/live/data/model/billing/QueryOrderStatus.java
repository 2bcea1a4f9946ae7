/*
 * Carries a web order's id together with the payment status the server reports for it.
 */
package com.poly.live.data.model.billing;

/**
 * A web order's status: 1 paid.
 */
public class QueryOrderStatus {
    public String orderId;
    public int status;
}
