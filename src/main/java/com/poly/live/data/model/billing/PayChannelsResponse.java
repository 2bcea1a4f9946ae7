/*
 * Plain public fields of the pay-channel answer: one PayChannel held apart from the secondChannels
 * list, and a single product list for all of them.
 */
package com.poly.live.data.model.billing;

import com.poly.live.data.model.billing.pre.PayChannel;
import com.poly.live.data.model.billing.pre.ProductInfo;

import java.util.List;

/**
 * The pay channels for a currency: the default one, the channels offered in the picker, and the
 * products they sell.
 */
public class PayChannelsResponse {
    public PayChannel firstChannel;
    public List<PayChannel> secondChannels;
    public List<ProductInfo> productInfos;
}
