package com.poly.live.widget.customtab

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.poly.live.R
import com.poly.live.util.ResourceUtils

/**
 * A row of tabs, one per page title of a ViewPager, that follows the pager: the selected tab is
 * coloured and underlined, and tapping a tab shows its page.
 */
class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private val tabStrip = LinearLayout(context)
    private val indicatorPaint = Paint().apply { color = ResourceUtils.getColor(R.color.be) }
    private var viewPager: ViewPager? = null

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        addView(tabStrip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        tabStrip.removeAllViews()
        val adapter = pager.adapter ?: return
        for (i in 0 until adapter.count) {
            val tab = TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                val padding = ResourceUtils.dpToPx(12f)
                setPadding(padding, 0, padding, 0)
                setOnClickListener { pager.currentItem = i }
            }
            tabStrip.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until tabStrip.childCount) {
            (tabStrip.getChildAt(i) as TextView).setTextColor(
                ResourceUtils.getColor(if (i == position) R.color.be else R.color.ag)
            )
        }
        tabStrip.getChildAt(position)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val tab = tabStrip.getChildAt(viewPager?.currentItem ?: return) ?: return
        val height = ResourceUtils.dpToPx(2f)
        canvas.drawRect(tab.left.toFloat(), (this.height - height).toFloat(), tab.right.toFloat(), this.height.toFloat(), indicatorPaint)
    }
}
