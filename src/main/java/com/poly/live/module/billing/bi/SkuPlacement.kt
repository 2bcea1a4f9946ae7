/*
 * Gives each SKU placement a number, and the companion map, filled once from values(), looks a
 * placement up by that number.
 */
package com.poly.live.module.billing.bi

import android.util.SparseArray

enum class SkuPlacement(val value: Int) {
    COINS_STORE(1),
    SUBSCRIBE(2),
    FIRST_RECHARGE(3),
    LIFE_MEMBER(4),
    INVISIBLE(5),
    MESSAGE_UNLOCK(6);

    companion object {
        var map = SparseArray<SkuPlacement>().apply {
            values().forEach { put(it.value, it) }
        }
    }
}
