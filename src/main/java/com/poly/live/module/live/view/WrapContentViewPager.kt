/*
 * Makes a ViewPager wrap its content height. onMeasure sizes the pager to its tallest child, and a
 * page listener registered by both constructors requests a new layout whenever a page is selected,
 * so the height is computed again.
 */
package com.poly.live.module.live.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.poly.live.widget.rtlviewpager.RtlViewPager

class WrapContentViewPager : RtlViewPager {
    constructor(context: Context) : super(context) {
        registerPageListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        registerPageListener()
    }

    private fun registerPageListener() {
        addOnPageChangeListener(PageChangeListener())
    }

    // Sizes the pager to the height of its tallest child
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass lets the base class measure and set up its children before their heights
        // are read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = 0
        val childCount = childCount
        if (childCount > 0) {
            // An UNSPECIFIED height lets each child report its natural height. Children of 200 and
            // 350 px give an EXACTLY 350 spec, and no children give 0.
            val childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                view.measure(widthMeasureSpec, childSpec)
                val h = view.measuredHeight
                if (h > height) height = h
            }
        }
        val finalHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, finalHeightSpec)
    }

    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            requestLayout()
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
}
