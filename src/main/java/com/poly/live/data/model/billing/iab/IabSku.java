/*
 * Describes one store product: its identity and placement, what a purchase grants in counts, days
 * or months, its trial terms, and its price.
 */
package com.poly.live.data.model.billing.iab;

/**
 * A product the store sells, as main info lists it; placement is a SkuPlacement value.
 */
public class IabSku {
    public String id;
    public String productId;
    public String type;
    public int placement;
    public int priority;
    public boolean isActive;
    public int counts;
    public float discount;
    public int rewardCounts;
    public int months;
    public String title;
    public boolean isProbation;
    public int probationDays;
    public int days;
    public boolean isSelected;
    public int rewardDays;
    public String currency;
    /**
     * Millionths of a currency unit, so 4990000 means 4.99 in currency.
     */
    public long priceMicros;
}
