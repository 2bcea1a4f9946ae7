/*
 * Holds what the server returns when a web payment order is created.
 */
package com.poly.live.data.model.billing;

/**
 * A new web order: its id and the page that takes the payment (third: an outside app).
 */
public class WebPayCreateOrderResponse {
    public String orderId;
    public String link;
    public boolean third;
}
