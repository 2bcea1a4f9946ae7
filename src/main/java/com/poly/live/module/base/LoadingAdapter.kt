/*
 * Shows a single list row holding one LoadingView of the given height, used as a placeholder until
 * real items arrive.
 */
package com.poly.live.module.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.poly.live.module.base.loading.LoadingView
import com.poly.live.module.base.loading.createLoadingViewWithHeight

class LoadingAdapter(context: Context?, height: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val loadingView: LoadingView = createLoadingViewWithHeight(context, height)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        loadingView.showLoadingView()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LoadingViewHolder()
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Every holder wraps the same loadingView instance. This works because getItemCount always
     * reports exactly one row.
     */
    private inner class LoadingViewHolder : RecyclerView.ViewHolder(loadingView)
}
