/*
 * Holds one purchasable product as the app shows and saves it, readable by fastjson under fixed
 * JSON keys and usable with Java serialization. An item is built from server config through parse.
 * mergeCachedSku can then lay locally saved price and trial fields over it, and mergeStoreSku can
 * overwrite price, currency, type and description with live Play Billing data. Both merges change
 * this instance and return it, so calls can be chained. isVip classifies the item by its duration
 * or its placement.
 */
package com.poly.live.module.billing.bi;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.poly.live.data.model.billing.iab.IabSku;
import com.poly.live.module.billing.bi.iab.model.SkuType;
import com.poly.live.util.LiveUtils;

import java.io.Serializable;
import java.util.Locale;

public class SkuItem implements Serializable {

    @JSONField(name = "productId")
    public String productId;

    @JSONField(name = "type")
    public SkuType type;

    @JSONField(name = "price")
    public String price;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "description")
    public String description;

    @JSONField(name = "totalPrice")
    public String totalPrice;

    @JSONField(name = "priority")
    public int priority;

    @JSONField(name = "isActive")
    public boolean isActive;

    /**
     * Amount in millionths of a currency unit, the unit Play Billing's getPriceAmountMicros
     * reports, e.g. 4990000 for 4.99.
     */
    @JSONField(name = "priceMicros")
    public long priceMicros;

    @JSONField(name = "currency")
    public String currency;

    @JSONField(name = "isProbation")
    public boolean isProbation;

    @JSONField(name = "probationDays")
    public int probationDays;

    @JSONField(name = "freeTrialPeriod")
    public String freeTrialPeriod;

    @JSONField(name = "discount")
    public float discount;

    @JSONField(name = "counts")
    public int counts;

    @JSONField(name = "months")
    public int months;

    @JSONField(name = "days")
    public int days;

    @JSONField(name = "isSelected")
    public boolean isSelected;

    @JSONField(name = "rewardDays")
    public int rewardDays;

    @JSONField(name = "rewardCounts")
    public int rewardCounts;

    public int skuPlacement;

    // Excluded from JSON serialization.
    @JSONField(serialize = false, deserialize = false)
    public Purchase purchase;

    /**
     * Set only by mergeStoreSku and kept out of JSON, like purchase.
     */
    @JSONField(serialize = false, deserialize = false)
    public SkuDetails skuDetails;

    public SkuItem() {
    }

    /**
     * Copies config fields one to one; totalPrice, description, freeTrialPeriod and skuPlacement
     * stay at their defaults (null or 0), and an IabSku whose type names no SkuType constant makes
     * valueOf throw IllegalArgumentException.
     */
    public static SkuItem parse(IabSku iabSku) {
        SkuItem item = new SkuItem();
        item.type = SkuType.valueOf(iabSku.type.toUpperCase(Locale.US));
        item.priority = iabSku.priority;
        item.productId = iabSku.productId;
        item.isActive = iabSku.isActive;
        item.counts = iabSku.counts;
        item.discount = iabSku.discount;
        item.rewardCounts = iabSku.rewardCounts;
        item.months = iabSku.months;
        item.title = iabSku.title;
        item.isProbation = iabSku.isProbation;
        item.probationDays = iabSku.probationDays;
        item.days = iabSku.days;
        item.isSelected = iabSku.isSelected;
        item.rewardDays = iabSku.rewardDays;

        item.currency = iabSku.currency;
        item.priceMicros = iabSku.priceMicros;
        // price is rebuilt from currency and priceMicros, not copied, so the display string always
        // matches the micro amount set just above.
        item.price = LiveUtils.formatPriceValue(item.currency,
                LiveUtils.microsToAmount(item.priceMicros));
        return item;
    }

    /**
     * True for timed products (days or months above zero) or for a subscription placement; e.g.
     * days=0, months=0 with another placement gives false.
     */
    public boolean isVip() {
        return days > 0 || months > 0 ||
                skuPlacement == SkuPlacement.SUBSCRIBE.getValue();
    }

    /**
     * Merges only when both productIds match (TextUtils.equals treats two nulls as equal); a null
     * or different item leaves this unchanged. Config fields such as priority and title are kept.
     */
    public SkuItem mergeCachedSku(SkuItem skuItem) {
        if (skuItem != null && TextUtils.equals(skuItem.productId, this.productId)) {
            this.currency = skuItem.currency;
            this.price = skuItem.price;
            this.priceMicros = skuItem.priceMicros;
            this.probationDays = skuItem.probationDays;
            this.isProbation = skuItem.isProbation;
        }
        return this;
    }

    /**
     * A null argument changes nothing; otherwise the store-formatted price replaces the one parse
     * built, and type is re-derived, so an unknown store type throws as in parse.
     */
    public SkuItem mergeStoreSku(SkuDetails skuDetails) {
        if (skuDetails != null) {
            this.currency = skuDetails.getPriceCurrencyCode();
            this.priceMicros = skuDetails.getPriceAmountMicros();
            this.description = skuDetails.getDescription();
            this.price = skuDetails.getPrice();
            this.type = SkuType.valueOf(skuDetails.getType().toUpperCase(Locale.US));
            this.freeTrialPeriod = skuDetails.getFreeTrialPeriod();
            this.skuDetails = skuDetails;
        }
        return this;
    }

    @Override
    public String toString() {
        // purchase and skuDetails appear through their own toString.
        return "SkuItem{" +
                "productId='" + productId + '\'' +
                ", type=" + type +
                ", price='" + price + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", priority=" + priority +
                ", isActive=" + isActive +
                ", priceMicros=" + priceMicros +
                ", currency='" + currency + '\'' +
                ", isProbation=" + isProbation +
                ", probationDays=" + probationDays +
                ", freeTrialPeriod='" + freeTrialPeriod + '\'' +
                ", discount=" + discount +
                ", counts=" + counts +
                ", months=" + months +
                ", days=" + days +
                ", isSelected=" + isSelected +
                ", rewardDays=" + rewardDays +
                ", rewardCounts=" + rewardCounts +
                ", skuPlacement=" + skuPlacement +
                ", purchase=" + purchase +
                ", skuDetails=" + skuDetails +
                '}';
    }
}
