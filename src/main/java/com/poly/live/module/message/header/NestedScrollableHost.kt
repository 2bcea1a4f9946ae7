/*
 * Wraps a single scrollable child placed inside a ViewPager2, so gestures the child can handle
 * along the pager's axis are not taken by the pager. Every touch passes through handleTouchEvent
 * before normal dispatch. That method sets requestDisallowInterceptTouchEvent on the parent chain
 * for each gesture. The first handled event only looks up the child and the enclosing pager. Later
 * events compare movement against the system touch slop, then check whether the child can still
 * scroll in that direction.
 */
package com.poly.live.module.message.header

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {
    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f
    private var viewPager: ViewPager2? = null
    private var childView: View? = null
    private fun init() {
        val context: Context = getContext()
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init()
    }

    // Reading this resolves the first child and the enclosing ViewPager2
    private val views: Unit
        get() {
            // Only the first child is considered as the scrollable content.
            childView = if (this.childCount > 0) this.getChildAt(0) else null
            var v = this.parent
            // Walks up the parents until a ViewPager2 is found. If none is found, viewPager stays
            // null and the lookup repeats on the next event.
            while (v != null && v !is ViewPager2) {
                v = v.parent
            }
            viewPager = v as ViewPager2?
        }

    private fun handleTouchEvent(ev: MotionEvent) {
        if (viewPager == null) {
            // Reading the property runs its getter. The event that triggers the lookup is
            // otherwise not handled.
            views
            return
        }
        val orientation = viewPager!!.orientation
        // When the child cannot scroll either way, nothing is requested, so the parents may
        // intercept as usual.
        if (!canScrollInOrientation(orientation, -1.0f) && !canScrollInOrientation(orientation, 1.0f)) return
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Interception is blocked at touch-down until the gesture's direction is known.
                getParent().requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Movement along the pager's axis is halved before comparison. For example, in a
                // horizontal pager dx=30 and dy=20 give 15 and 20; with a slop of 16, 20 exceeds
                // it and the vertical movement dominates, so the parents may intercept.
                val scaledDx = abs(dx) * (if (isHorizontal) 0.5f else 1.0f)
                val scaledDy = abs(dy) * (if (isHorizontal) 1.0f else 0.5f)
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isHorizontal == (scaledDy > scaledDx)) {
                        getParent().requestDisallowInterceptTouchEvent(false)
                    } else {
                        // The gesture runs along the pager's axis. The child keeps it while it can
                        // still scroll that way; otherwise the pager is allowed to take over.
                        if (canScrollInOrientation(
                                orientation, if (isHorizontal) dx else dy
                            )
                        ) {
                            getParent().requestDisallowInterceptTouchEvent(true)
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }

            // Interception is allowed again once the gesture ends or is cancelled.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> getParent().requestDisallowInterceptTouchEvent(
                false
            )
        }
    }

    @Suppress("SameParameterValue")
    private fun canScrollInOrientation(orientation: Int, delta: Float): Boolean {
        // The direction is opposite to the finger's movement; e.g. a rightward drag with dx>0
        // checks scrolling toward -1, and a delta of 0 checks direction 0.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> childView != null && childView!!
                .canScrollHorizontally(direction)

            ViewPager2.ORIENTATION_VERTICAL -> childView != null && childView!!
                .canScrollVertically(direction)

            else -> false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The interception decision is made before the event reaches the children and the parents'
        // next intercept check.
        handleTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
