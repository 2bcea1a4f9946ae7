/*
 * Room entity for a purchase order keyed by orderId; the table takes the class name, so queries
 * must quote `order`.
 */
package com.poly.live.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Order {
    /**
     * lateinit, so it must be assigned before insert or toString; reading it unset throws.
     */
    @PrimaryKey
    lateinit var orderId: String

    var channelName: String? = null

    var checkCount: Int = 0

    var createTimeStamp: Long = 0

    var currency: String? = null

    var price: String? = null

    var productId: String? = null

    var productType: String? = null

    var region: String? = null

    var status: Int = 0

    var timeStamp: Long = 0

    var tracked: Boolean = false

    var type: String? = null

    var uid: String? = null

    override fun toString(): String {
        // timeStamp is not included in this text.
        return "Order{orderId='$orderId', uid='$uid', channelName='$channelName', productId='$productId', productType='$productType', price='$price', currency='$currency', region='$region', createTimeStamp=$createTimeStamp, type='$type', status=$status, tracked=$tracked, checkCount=$checkCount}"
    }
}
