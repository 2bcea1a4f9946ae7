/*
 * Abstract FrameLayout base class for loading-state widgets. Subclasses implement the state
 * switches and the placeholder setters. This class holds mainView, the content that the states
 * hide and show, and the reload callback.
 */
package com.poly.live.module.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

abstract class LoadingView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : FrameLayout(context!!, attrs),
    LoadingStateController,
    LoadingPlaceholder,
    LoadingBehavior {

    var mainView: View? = null
    private var reloadClickListener: OnReloadClickListener? = null

    fun setReloadClickListener(listener: OnReloadClickListener?) {
        reloadClickListener = listener
    }

    /**
     * Switches to the spinner first and then notifies the listener, so a reload starts with the
     * loading state already showing; with no listener set, only the spinner appears.
     */
    open fun handleReloadClick(view: View?) {
        showLoadingView()
        reloadClickListener?.onReloadClick(view)
    }

    abstract fun setMainEmptyTitle(title: String)

    abstract fun setViceEmptyTitle(viceTitle: String)

    abstract fun setEmptyImage(imageRes: Int)

    abstract fun setFailedImage(imageRes: Int)

    abstract fun setFailText(text: String)
    /**
     * 点击按钮操作
     */
    abstract fun setActionButton(text: String, listener: OnClickListener?)
}
