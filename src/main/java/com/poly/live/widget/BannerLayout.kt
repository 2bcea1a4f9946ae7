package com.poly.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Swipeable banner of the views handed to setViews, one page each; a tap on a page reports its
 * position to the item click listener.
 */
class BannerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnBannerItemClickListener {
        fun onItemClick(position: Int)
    }

    private val pager = ViewPager(context)
    private var itemClickListener: OnBannerItemClickListener? = null

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setViews(views: List<View>) {
        views.forEachIndexed { position, view ->
            view.setOnClickListener { itemClickListener?.onItemClick(position) }
        }
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = views.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(views[position])
                return views[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
    }

    fun setOnBannerItemClickListener(listener: OnBannerItemClickListener?) {
        itemClickListener = listener
    }
}
