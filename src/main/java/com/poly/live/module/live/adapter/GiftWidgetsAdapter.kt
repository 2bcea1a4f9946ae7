/*
 * Fixes the widgets pager to VPBProp items and applies placeholder, spacing and listener at
 * construction, before any page exists.
 */
package com.poly.live.module.live.adapter

import android.content.Context
import com.poly.live.data.model.chat.VPBProp
import unnamed.OnItemClickListener

class GiftWidgetsAdapter(
    context: Context,
    listener: OnItemClickListener<VPBProp>?,
    placeholderRes: Int,
    itemSpacing: Int
) : AbsWidgetsAdapter<VPBProp>(context) {

    init {
        setPlaceholderRes(placeholderRes)
        setItemSpacing(itemSpacing)
        setClickListener(listener)
    }
}
