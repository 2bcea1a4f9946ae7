/*
 * Plain holder for one item's image URL, nickname and message.
 */
package com.poly.live.widget.notify

class TrumpetInfo() {
    @JvmField
    var imageUrl: String? = null

    @JvmField
    var nickname: String? = null

    @JvmField
    var message: String? = null
}
