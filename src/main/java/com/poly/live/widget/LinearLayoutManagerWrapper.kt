/*
 * LinearLayoutManager that has only the XML-style four-argument constructor. It catches exceptions
 * raised during prefetch and child layout and prints their stack traces instead of letting them
 * propagate to RecyclerView.
 */
package com.poly.live.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerWrapper(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {


    override fun collectAdjacentPrefetchPositions(
        dx: Int,
        dy: Int,
        state: RecyclerView.State,
        layoutPrefetchRegistry: LayoutPrefetchRegistry
    ) {
        // Prefetch errors are logged and ignored instead of crashing
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry)
        }catch (e:IllegalArgumentException){
            e.printStackTrace()
        }
    }

    /**
     * An IllegalArgumentException or IndexOutOfBoundsException ends this layout pass early, after
     * its stack trace is printed. Each later pass calls the base layout again.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        }catch (ex:IllegalArgumentException){
            ex.printStackTrace()
        }catch (ex:IndexOutOfBoundsException){
            ex.printStackTrace()
        }
    }
}
