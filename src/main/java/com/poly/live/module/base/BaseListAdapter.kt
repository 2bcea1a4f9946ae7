/*
 * Adapts a list to a RecyclerView by asking subclasses for a view type per item and a ViewCreator
 * per type, which builds each row view and handles binding through its onItemClick2 method. Every
 * holder is a BindingViewHolder that forwards calls to its ViewCreator.
 */
package com.poly.live.module.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

abstract class BaseListAdapter<M>(context: Context?, private val items: List<M>?) : RecyclerView.Adapter<ViewHolder>() {
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }


    override fun getItemCount(): Int {
        return if (items == null) 0 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // getItem returns null for a null element, so a null entry in the list throws here.
        return getViewType(position, item!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val item = getItem(position)
        // The cast holds because onCreateViewHolder only creates BindingViewHolder instances.
        val viewHolder = holder as BindingViewHolder<M>
        viewHolder.onItemClick2(position, item!!, viewType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // getDelegate is called with the view type, not with an adapter position.
        val delegate = getDelegate(viewType)
        val view = delegate?.createView(inflater, parent)
        delegate?.onItemChildClick(view, viewType)
        // A null delegate or a null created view makes this throw.
        return BindingViewHolder(view!!, delegate)
    }

    fun getItem(position: Int): M? {
        if (items == null || position < 0 || position >= items.size) {
            return null
        }
        return items[position]
    }

    fun getItems(): List<M>? {
        return items
    }

    protected abstract fun getViewType(position: Int, item: M): Int

    protected abstract fun getDelegate(position: Int): ViewCreator<M>?


    class BindingViewHolder<M>(view: View, val delegate: ViewCreator<M>?) : ViewHolder(view),
        OnItemEventListener<M> {
        override fun onItemClick2(position: Int, item: M, viewType: Int) {

            if (delegate != null) {
                delegate.onItemClick2(position, item, viewType)
            }
        }

        override fun onItemChildClick(view: View?, position: Int) {
            delegate?.onItemChildClick(view, position)
        }
    }
}
