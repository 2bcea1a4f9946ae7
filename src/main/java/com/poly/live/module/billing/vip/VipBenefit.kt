/*
 * Resource ids for one VIP benefit page; color defaults to R.color.jr.
 */
package com.poly.live.module.billing.vip

import com.poly.live.R

class VipBenefit(
    val titleRes: Int, val descRes: Int,
    val iconRes: Int,
    val colorRes: Int = R.color.jr
)
