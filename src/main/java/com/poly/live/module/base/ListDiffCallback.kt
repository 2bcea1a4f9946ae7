/*
 * Compares two lists for DiffUtil, using equals to match items and hashCode to detect changed
 * contents. applyDiff computes the diff, copies the new items into the old list, then sends the
 * changes to the adapter.
 */
package com.poly.live.module.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class ListDiffCallback private constructor(private val oldItems: List<*>?, private val newItems: List<*>?) :
    DiffUtil.Callback() {
    companion object {
        fun <E> applyDiff(
            oldList: MutableList<E>, newList: List<E>,
            adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
        ) {
            val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(
                ListDiffCallback(
                    oldList,
                    newList
                )
            )
            // The list is refilled before dispatch, so the adapter sees the new items while
            // handling the notifications.
            oldList.clear()
            oldList.addAll(newList)
            result.dispatchUpdatesTo(adapter)
        }
    }

    override fun getOldListSize(): Int {
        return oldItems?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newItems?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems!![oldItemPosition] == newItems!![newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A null item counts as hash 0, so a null item and an item whose hashCode is 0 count as
        // having the same contents.
        return (oldItems!![oldItemPosition]?.hashCode() ?: 0) == (newItems!![newItemPosition]?.hashCode() ?: 0)
    }
}
