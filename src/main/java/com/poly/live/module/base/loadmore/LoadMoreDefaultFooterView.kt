/*
 * Footer for paged lists with three looks: an image while loading, a retry text after an error,
 * and an end text once no more pages exist. isEnabled is true only in the error state, so this
 * view's click listener fires only after an error. The view itself is the footer, as
 * getLoadMoreView shows, and the footerView arguments are not read.
 */
package com.poly.live.module.base.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.poly.live.R

/**
 * Description: 加载更多封装
 */
class LoadMoreDefaultFooterView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), LoadMoreView {

    private var textTip: TextView? = null
    private var imageFooter: View? = null

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.c7, this)
        textTip = findViewById<View>(R.id.a3n) as TextView
        imageFooter = findViewById(R.id.rj)
    }

    fun getLoadMoreView(): View {
        return this
    }

    override fun showLoadingView(footerView: View?) {
        textTip?.visibility = View.GONE
        textTip?.setText(R.string.hq)
        imageFooter?.visibility = View.VISIBLE
        isEnabled = false
    }

    override fun showErrorView(footerView: View?, errorCode: Int, errorMsg: String?) {
        imageFooter?.visibility = View.GONE
        textTip?.visibility = View.VISIBLE
        textTip?.setText(R.string.hp)
        isEnabled = true
    }

    /**
     * Only hasNext == false changes anything here; true leaves the current look as it is.
     */
    override fun setLoadingState(footerView: View?, hasNext: Boolean) {
        if (!hasNext) {
            imageFooter?.visibility = View.GONE
            textTip?.visibility = View.VISIBLE
            textTip?.setText(R.string.hr)
            isEnabled = false
        }
    }
}
