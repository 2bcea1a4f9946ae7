/*
 * Keeps a stack of child views in a FrameLayout and animates the top one away when it is removed.
 * New views are inserted at index 0, below all others, so the last child is the one on top. On the
 * first global layout with a nonzero width, a layout transition is installed that slides a
 * disappearing child left by the layout's width and fades it to 0.9 alpha over 300 ms. The
 * listener then removes itself, so the transition is built once, and removals before that point
 * are not animated.
 */
package com.poly.live.widget

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

open class AutoSwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    var params = FrameLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT
    )
    private fun setupLayoutTransition(group: ViewGroup) {
        val transition = LayoutTransition()
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            this, PropertyValuesHolder.ofFloat(
                "translationX", 0.0f, -width
                    .toFloat()
            ),
            PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.9f)
        )
        transition.setAnimator(LayoutTransition.DISAPPEARING, animator)
        transition.setDuration(300)
        group.layoutTransition = transition
    }

    init {
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    open fun addSwipeView(swipeView: View) {
        // Index 0 puts the new view under the existing ones, so topView stays the earliest-added
        // child that is still present.
        addView(swipeView, 0, params)
    }

    open fun removeTopView() {
        val topView = topView
        if (topView != null) {
            removeView(topView)
        }
    }

    val topView: View?
        get() = if (childCount > 0) {
            getChildAt(childCount - 1)
        } else null

    override fun onGlobalLayout() {
        // Before the first layout the width is 0, so the slide would run from 0 to 0.
        if (width != 0) {
            setupLayoutTransition(this)
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

}
