/*
 * Replaces the layout manager's smooth scroll with a LinearSmoothScroller whose per-pixel speed
 * comes from a fixed milliseconds-per-inch constant, so programmatic smooth scrolls cover distance
 * faster. The scroll direction still comes from this layout manager's own scroll vector.
 */
package com.poly.live.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
    : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel: on a 440 dpi screen, 6 / 440 ≈ 0.0136 ms per pixel, so a
                // 1000 pixel scroll takes about 14 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // Delegates to the enclosing LinearLayoutManager, which derives the direction
                // toward targetPosition from its orientation and current children.
                return this@SpeedyLinearLayoutManager
                    .computeScrollVectorForPosition(targetPosition)
            }
        }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }


    companion object {

        /**
         * Milliseconds spent scrolling one inch; lower values make smooth scrolling faster.
         */
        private const val MILLISECONDS_PER_INCH = 6f

    }

}
