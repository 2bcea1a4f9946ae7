/*
 * Exposes a view's layout-param width and height through get/set methods kept by @Keep. The
 * setters write the layout params and request a new layout pass. The getters return the raw param
 * values, which can be MATCH_PARENT or WRAP_CONTENT instead of a measured size.
 */
package com.poly.live.widget

import android.view.View
import androidx.annotation.Keep

@Keep
class ViewWrapper(
    var view: View
) {

    @Keep
    fun getHeight(): Int {
        return view.layoutParams.height
    }

    @Keep
    fun getWidth(): Int {
        return view.layoutParams.width
    }

    @Keep
    fun setHeight(height: Int) {
        view.layoutParams.height = height
        view.requestLayout()
    }

    @Keep
    fun setWidth(width: Int) {
        view.layoutParams.width = width
        view.requestLayout()
    }
}
