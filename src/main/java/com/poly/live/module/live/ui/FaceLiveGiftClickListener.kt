/*
 * Click listener that sends one fixed gift through the fragment whenever its view is tapped.
 */
package com.poly.live.module.live.ui

import android.view.View
import com.poly.live.data.model.chat.VPBProp

internal class FaceLiveGiftClickListener(
    private val fragment: FaceLiveFragment,
    private val prop: VPBProp
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.sendGift(prop)
    }
}
