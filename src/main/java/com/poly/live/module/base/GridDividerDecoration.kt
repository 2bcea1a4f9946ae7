/*
 * Draws grid dividers from one drawable between items of a RecyclerView that uses a
 * GridLayoutManager or StaggeredGridLayoutManager. getItemOffsets leaves a gap to the right of and
 * below each item, and onDraw paints the drawable into those gaps and along the top of the first
 * children. The span count is read from the layout manager on every call, so a changed span count
 * takes effect on the next layout pass.
 */
package com.poly.live.module.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The drawable is loaded once. Its intrinsic height sets both gap sizes, while onDraw uses its
 * intrinsic width for the vertical strips.
 */
class GridDividerDecoration(context: Context, dividerResId: Int) : RecyclerView.ItemDecoration() {
    private val divider: Drawable = context.resources.getDrawable(dividerResId)
    private val dividerHeight: Int = divider.intrinsicHeight

    /**
     * Returns -1 for any other layout manager. getItemOffsets then takes its else branches, so the
     * -1 never reaches a modulo there, and onDraw draws no top lines.
     */
    private fun spanCount(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            return layoutManager.spanCount
        }
        if (layoutManager is StaggeredGridLayoutManager) {
            return layoutManager.spanCount
        }
        return -1
    }

    /**
     * For a vertical grid with 3 spans and 10 items, 10 - 10 % 3 = 9, so positions 0 to 8 get a
     * bottom gap and position 9 does not. (position + 1) % 3 is 0 for positions 2, 5 and 8, so
     * those get no right gap. In a horizontal staggered grid rows and columns swap, so the two
     * tests swap too.
     */
    override fun getItemOffsets(rect: Rect, itemPosition: Int, recyclerView: RecyclerView) {
        val spanCount = this.spanCount(recyclerView)
        val childCount = recyclerView.adapter!!.itemCount

        // bottom divider for every item that is not in the last row
        val bottomLayoutManager = recyclerView.layoutManager
        val hasBottomDivider = if (bottomLayoutManager is GridLayoutManager) {
            itemPosition < childCount - childCount % spanCount
        } else if (bottomLayoutManager is StaggeredGridLayoutManager) {
            if (bottomLayoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
                itemPosition < childCount - childCount % spanCount
            } else {
                (itemPosition + 1) % spanCount != 0
            }
        } else {
            true
        }
        val bottomOffset = if (hasBottomDivider) dividerHeight else 0

        // right divider for every item that is not in the last column
        val rightLayoutManager = recyclerView.layoutManager
        val hasRightDivider = if (rightLayoutManager is GridLayoutManager) {
            (itemPosition + 1) % spanCount != 0
        } else if (rightLayoutManager is StaggeredGridLayoutManager) {
            if (rightLayoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
                (itemPosition + 1) % spanCount != 0
            } else {
                itemPosition < childCount - childCount % spanCount
            }
        } else {
            true
        }
        val rightOffset = if (hasRightDivider) dividerHeight else 0

        // Only right and bottom are set and left and top stay 0, so each item's dividers lie past
        // its own right and bottom edges.
        rect.set(0, 0, rightOffset, bottomOffset)
    }

    override fun onDraw(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        if (recyclerView.childCount > 0) {
            var step = 0
            do {
                val v = recyclerView.getChildAt(step++)
                val params = v.layoutParams as RecyclerView.LayoutParams
                val left = v.left - params.leftMargin
                // The drawable's width is added past the right margin, so the horizontal line also
                // fills the corner where it meets the vertical strip.
                val right = divider.intrinsicWidth + v.right + params.rightMargin
                val top = v.bottom + params.bottomMargin

                divider.setBounds(left, top, right, divider.intrinsicHeight + top)
                divider.draw(canvas)
                // items of the first row also get a divider along their top edge
                if (step - 1 < spanCount(recyclerView)) {
                    divider.setBounds(left, v.top, right, v.top + dividerHeight)
                    divider.draw(canvas)
                }
            } while (step < recyclerView.childCount)
        }

        if (recyclerView.childCount > 0) {
            var step = 0
            do {
                val v = recyclerView.getChildAt(step++)
                val params = v.layoutParams as RecyclerView.LayoutParams
                val top = v.top - params.topMargin
                val bottom = v.bottom + params.bottomMargin
                val left = v.right + params.rightMargin
                val right = left + divider.intrinsicWidth
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            } while (step < recyclerView.childCount)
        }
    }

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
    ) {
        // viewLayoutPosition is the position from the latest layout. The position-based overload
        // tests it against the adapter's item count.
        val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).run { viewLayoutPosition }
        getItemOffsets(rect, itemPosition, recyclerView)
    }
}
