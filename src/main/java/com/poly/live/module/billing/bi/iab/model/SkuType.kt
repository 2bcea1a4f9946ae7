/*
 * Product kinds whose string form is their key, such as inapp.
 */
package com.poly.live.module.billing.bi.iab.model

enum class SkuType(var key: String) {
    INAPP("inapp"),
    SUBS("subs");

    override fun toString(): String = key
}
