package com.poly.live.widget.rtlviewpager

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.poly.live.util.DisplayUtils

/**
 * ViewPager whose pages run from right to left under a right-to-left app locale. Callers keep
 * their own page numbers: the adapter, the current item and the page listeners all see positions
 * in the adapter's order; only the pager lays them out reversed.
 */
open class RtlViewPager : ViewPager {
    private val rtl = DisplayUtils.isRtlLocale()
    private val listeners = HashMap<OnPageChangeListener, OnPageChangeListener>()
    // Set while the base pager pages itself (keys, accessibility): it calls setCurrentItem with its
    // own positions, which must not be reversed again.
    private var paging = false

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    /** Maps between the adapter's positions and the pager's; the mapping is its own inverse. */
    private fun reverse(position: Int): Int {
        val count = super.getAdapter()?.count ?: 0
        return if (rtl && count > 0) count - 1 - position else position
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(if (rtl && adapter != null) ReversingAdapter(adapter) else adapter)
        if (rtl && adapter != null) super.setCurrentItem(reverse(0), false)
    }

    override fun getAdapter(): PagerAdapter? {
        val adapter = super.getAdapter()
        return if (adapter is ReversingAdapter) adapter.delegate else adapter
    }

    override fun getCurrentItem(): Int = reverse(super.getCurrentItem())

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(if (paging) item else reverse(item))
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(if (paging) item else reverse(item), smoothScroll)
    }

    override fun executeKeyEvent(event: KeyEvent): Boolean = selfPaging { super.executeKeyEvent(event) }

    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean =
        selfPaging { super.performAccessibilityAction(action, arguments) }

    private fun selfPaging(block: () -> Boolean): Boolean {
        paging = true
        try {
            return block()
        } finally {
            paging = false
        }
    }

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        val wrapped = if (rtl) ReversingListener(listener) else listener
        listeners[listener] = wrapped
        super.addOnPageChangeListener(wrapped)
    }

    override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        super.removeOnPageChangeListener(listeners.remove(listener) ?: listener)
    }

    override fun clearOnPageChangeListeners() {
        listeners.clear()
        super.clearOnPageChangeListeners()
    }

    /** Hands the delegate the adapter position of each pager position. */
    private inner class ReversingAdapter(delegate: PagerAdapter) : RtlPagerAdapter(delegate) {
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            delegate.instantiateItem(container, reverse(position))

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
            delegate.destroyItem(container, reverse(position), obj)

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) =
            delegate.setPrimaryItem(container, reverse(position), obj)

        override fun getPageWidth(position: Int): Float = delegate.getPageWidth(reverse(position))

        override fun getPageTitle(position: Int): CharSequence? = delegate.getPageTitle(reverse(position))

        override fun getItemPosition(obj: Any): Int {
            val position = delegate.getItemPosition(obj)
            return if (position < 0) position else reverse(position)
        }
    }

    /** Reports pager positions to the listener as adapter positions. */
    private inner class ReversingListener(private val listener: OnPageChangeListener) : OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Between pager pages p and p + 1 lie adapter pages reverse(p + 1) and reverse(p).
            if (positionOffset == 0f) {
                listener.onPageScrolled(reverse(position), 0f, 0)
            } else {
                listener.onPageScrolled(reverse(position + 1), 1f - positionOffset, width - positionOffsetPixels)
            }
        }

        override fun onPageSelected(position: Int) = listener.onPageSelected(reverse(position))

        override fun onPageScrollStateChanged(state: Int) = listener.onPageScrollStateChanged(state)
    }
}
