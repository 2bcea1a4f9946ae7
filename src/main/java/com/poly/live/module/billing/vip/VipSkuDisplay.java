/*
 * Computes, once in the constructor, the texts a VIP product row shows for one SkuItem: a discount
 * badge, a duration string, a per-week price and a price label. enabled and isSelected are plain
 * row flags that callers read or set.
 */
package com.poly.live.module.billing.vip;

import com.poly.live.R;
import com.poly.live.module.billing.bi.SkuItem;
import com.poly.live.util.LiveUtils;
import com.poly.live.util.ResourceUtils;

public class VipSkuDisplay {

    public SkuItem skuItem;
    public String discountText;
    public String monthlyPrice;
    public String totalPrice;
    public String priceLabel;

    public boolean enabled = true;
    public boolean isSelected;

    public VipSkuDisplay() {
    }

    public VipSkuDisplay(SkuItem skuItem, boolean enabled) {
        this.skuItem = skuItem;
        this.enabled = enabled;
        if (skuItem != null) {
            // -1 and -2 pick fixed strings, and a fraction between 0 and 1 becomes a percentage;
            // any other value (0, 1 or more) leaves discountText null.
            if (skuItem.discount == -1) {
                discountText = ResourceUtils.getString(R.string.am);
            } else if (skuItem.discount > 0 && skuItem.discount < 1) {
                // e.g. discount 0.25 gives 25.0, then 25 after % 100 and the int cast.
                int floatText = (int) (skuItem.discount * 100 % 100);
                discountText = ResourceUtils.getFormattedString(R.string.dq,
                        floatText);
            } else if (skuItem.discount == -2) {
                discountText = ResourceUtils.getString(R.string.ak);
            }
            totalPrice = LiveUtils.formatDuration(skuItem);
            double price = LiveUtils.microsToAmount(skuItem.priceMicros);
            // Duration in weeks
            float duration = skuItem.days > 0 ? skuItem.days / 7 : skuItem.months * 4;

            // Price per week, e.g. 11.99 over 12 weeks is about 1.00.
            double dayPrice = price / duration;
            monthlyPrice = ResourceUtils.getFormattedString(R.string.o_,
                    LiveUtils.formatPriceValue(skuItem.currency, dayPrice));
            priceLabel = LiveUtils.formatPrice(skuItem);
        }
    }

}
