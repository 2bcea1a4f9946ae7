/*
 * Wraps another RecyclerView adapter and adds one extra item before its items and one after, shown
 * with the two views passed in. Every wrapped position moves up by one. With 3 wrapped items the
 * count is 5: position 0 shows linearFooter, positions 1 to 3 go to wrapped positions 0 to 2, and
 * position 4 shows frameFooter. An observer on the wrapped adapter passes its change notices on
 * with the same shift, and registerAdapter moves that observer when the wrapped adapter is
 * replaced.
 */
package com.poly.live.module.base.loadmore

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A footer view may be null only if its view type is never created, because the holders unwrap it
 * with !!.
 */
class LoadMoreAdapter(
    adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    private val frameFooter: FrameLayout?,
    private val linearFooter: LinearLayout?,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    // Forwards changes of the wrapped adapter, shifted by the leading header item
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart + 1, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart + 1, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart + 1, itemCount, payload)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            notifyItemMoved(fromPosition + 1, toPosition + 1)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart + 1, itemCount)
        }
    }

    /**
     * Properties and init blocks run in declaration order, so observer is already set here;
     * placing this block above observer would register a null observer.
     */
    init {
        registerAdapter(adapter)
    }

    override fun getItemCount(): Int = adapter.itemCount + 2

    /**
     * The trailing check comes first. With an empty wrapped adapter the count is 2, position 1 is
     * the frame view and position 0 the linear view.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == adapter.itemCount + 1) FRAME_VIEW_TYPE else if (position == 0) LINEAR_VIEW_TYPE else adapter.getItemViewType(
            position - 1
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0 || position == adapter.itemCount + 1) {

        } else {
            adapter.onBindViewHolder(holder, position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FRAME_VIEW_TYPE -> {
                FrameViewHolder(frameFooter)
            }
            LINEAR_VIEW_TYPE -> {
                LinearViewHolder(linearFooter)
            }
            else -> {
                adapter.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        // In a staggered grid the two extra views span every column, while wrapped items are set
        // back to a single span.
        if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan =
                isFrameType(holder.itemViewType) || isLinearType(holder.itemViewType)
        }
    }

    fun registerAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // The first call comes from init, before any adapter is assigned, so the lateinit check
        // skips unregistering there.
        if (this::adapter.isInitialized) {
            this.adapter.unregisterAdapterDataObserver(observer)
        }
        this.adapter = adapter
        this.adapter.registerAdapterDataObserver(observer)
        notifyDataSetChanged()
    }

    private fun isFrameType(viewType: Int) = viewType == FRAME_VIEW_TYPE

    private fun isLinearType(viewType: Int) = viewType == LINEAR_VIEW_TYPE

    class FrameViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    class LinearViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    companion object {
        /**
         * Both view types sit at the ends of the Int range. A wrapped adapter that returns either
         * value would have those items replaced by a footer view.
         */
        const val FRAME_VIEW_TYPE = Int.MAX_VALUE

        const val LINEAR_VIEW_TYPE = Int.MIN_VALUE + 1
    }
}
