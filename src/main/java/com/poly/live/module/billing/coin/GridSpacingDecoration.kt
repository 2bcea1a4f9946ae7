/*
 * Supplies the offsets for each cell of a RecyclerView laid out by GridLayoutManager, using the
 * span index and span size found in the cell's layout params.
 */
package com.poly.live.module.billing.coin

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves horizontalSpacing between the columns of a grid of spanCount columns and verticalSpacing
 * under each row, with no space at the outer edges. Every column gives up the same width, so the
 * cells stay equal; a cell spanning the whole row gets no side space.
 */
class GridSpacingDecoration(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view without grid layout params keeps zero offsets.
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val column = params.spanIndex
        // With 3 columns and a spacing of 30, the left/right offsets are 0/20, 10/10 and 20/0.
        // Each pair of neighbours adds up to 30, and every cell gives up 20.
        outRect.left = column * horizontalSpacing / spanCount
        // Integer division can drop a pixel when the spacing does not divide evenly by spanCount.
        // A cell spanning all 3 columns gets 0 on both sides.
        outRect.right = horizontalSpacing - (column + params.spanSize) * horizontalSpacing / spanCount
        outRect.bottom = verticalSpacing
    }
}
