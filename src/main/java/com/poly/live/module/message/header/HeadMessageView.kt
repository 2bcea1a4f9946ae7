/*
 * Wraps a TabLayout inflated from a layout and fills it with custom tab views built from a list of
 * titles. The variant taking a PagerAdapter also registers a data observer. On each adapter change
 * the observer clears and rebuilds the tabs, and it unregisters when the tab strip detaches from
 * the window. TabStyleListener restyles the label and background when selection changes, but this
 * class does not register tabListener itself; the caller must add it to tabLayout. Two methods use
 * reflection on TabLayout internals, one to resize tabs and one to turn off clipping. Their
 * exceptions are caught, so a failed lookup leaves the tabs unchanged.
 */
package com.poly.live.module.message.header

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.poly.live.R
import com.poly.live.util.ResourceUtils

class HeadMessageView : FrameLayout {
    var tabLayout: TabLayout? = null
    /**
     * Not attached here; a caller must pass it to tabLayout to get the selected and unselected
     * styling.
     */
    var tabListener: TabLayout.OnTabSelectedListener = TabStyleListener()

    constructor(context: Context?) : super(context!!) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    ) {
        initViews()
    }

    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        // Tabs without a custom view, or without the label view, are left untouched. Tabs built by
        // createTab have both.
        val tabView = tab.customView ?: return
        val textView = tabView.findViewById<TextView?>(R.id.a0n) ?: return
        if (isSelected) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            textView.setTextColor(ResourceUtils.getColor(R.color.be))
            tabView.setBackground(ResourceUtils.getDrawable(R.drawable.dk))
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            textView.setTextColor(ResourceUtils.getColor(R.color.ag))
            tabView.setBackground(null)
        }
        // Copies the tab's text back into the custom label, so the label follows the tab's title.
        textView.setText(tab.text)
    }

    fun setCurrentTab(tabIndex: Int) {
        // getTabAt returns null for an index outside the tabs, so an out-of-range index throws
        // here.
        tabLayout!!.getTabAt(tabIndex)!!.select()
    }

    // Resizes every tab through TabLayout's internal indicator strip, found by reflection
    fun setIndicatorWidth(marginStart: Int, marginEnd: Int) {
        val tabStrip = tabLayout!!.javaClass
        try {
            // Reads a field by its internal name. If it is absent, the exception is caught below
            // and no tab is resized.
            val tabStrips = tabStrip.getDeclaredField("slidingTabIndicator")
            tabStrips.setAccessible(true)
            val linearLayout = tabStrips[tabLayout] as LinearLayout
            val tabsCount = linearLayout.childCount
            if (tabsCount > 0) {
                var i = 0
                while (i < tabsCount) {
                    val tabView = linearLayout.getChildAt(i)
                    tabView.setPadding(0, 0, 0, 0)
                    // Zero width with weight 1 gives every tab an equal share of the strip. The
                    // margins are given in dp and converted to pixels, e.g. marginStart 8 becomes
                    // dpToPx(8f).
                    val layoutParams =
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    layoutParams.setMarginStart(ResourceUtils.dpToPx(marginStart.toFloat()))
                    layoutParams.setMarginEnd(ResourceUtils.dpToPx(marginEnd.toFloat()))
                    tabView.setLayoutParams(layoutParams)
                    tabView.invalidate()
                    i++
                }
            }
        } catch (e: Exception) {
        }
    }

    fun setTabView(titles: List<String>) {
        // For an empty list the range is 0..-1, so no tab is added.
        for (i in 0..titles.size - 1) {
            tabLayout!!.addTab(createTab(titles[i]))
        }
    }

    fun initViews() {
        // With attachToRoot true the call returns this view, so the lookup below searches the
        // newly inflated children.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.ay, this, true)
        tabLayout = view.findViewById<TabLayout>(R.id.a0k)
    }

    fun setTabViewNotClipChildren(tab: TabLayout.Tab?) {
        if (tab == null) return
        try {
            // Reads the Tab's private view field and, when it is a ViewGroup, turns off clipping
            // so its content may draw outside its bounds.
            val fieldView = tab.javaClass.getDeclaredField("view")
            fieldView.setAccessible(true)
            val customView = fieldView[tab]
            if (customView is ViewGroup) {
                customView.setClipChildren(false)
                customView.setClipToPadding(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createTab(title: String?): TabLayout.Tab {
        val tab = tabLayout!!.newTab()
        setTabViewNotClipChildren(tab)
        // Inflated without a parent, so explicit layout params follow: full width and 36dp high.
        val customView = LayoutInflater.from(getContext()).inflate(R.layout.hd, null)
        val textView = customView.findViewById<View>(R.id.a0n) as TextView
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        textView.setTextColor(ResourceUtils.getColor(R.color.ag))
        textView.setText(title)
        customView.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(36f)
            )
        )
        // The tab keeps its own text too, which updateTabStyle later copies back into the label.
        tab.setText(title)
        tab.setCustomView(customView)
        return tab
    }

    fun setTabView(titles: List<String>?, pagerAdapter: PagerAdapter) {
        // Null or empty titles leave the existing tabs as they are and register no observer.
        if (titles == null || titles.isEmpty()) return
        val dataSetObserver = object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                // The rebuild is posted to the tab strip's queue instead of running inside the
                // adapter's change notification.
                tabLayout!!.post(Runnable {
                    tabLayout!!.removeAllTabs()
                    // Rebuilds from the titles captured when this method was called, not from the
                    // adapter.
                    setTabView(titles)
                })
            }
        }
        try {
            // If registration throws, the tabs are still built once below, just not rebuilt on
            // later changes.
            pagerAdapter.registerDataSetObserver(dataSetObserver)
        } catch (ignore: Exception) {
        }
        tabLayout!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Ties the observer's lifetime to the tab strip's attachment; attaching again does
                // not re-register it.
                pagerAdapter.unregisterDataSetObserver(dataSetObserver)
            }
        })
        // Clearing first means repeated calls replace the tabs instead of appending duplicates.
        tabLayout!!.removeAllTabs()
        setTabView(titles)
    }

    /**
     * The selected tab, also when tapped again, gets bold text, the highlight color and a
     * background; unselecting restores the normal style.
     */
    inner class TabStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            updateTabStyle(tab, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTabStyle(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            updateTabStyle(tab, true)
        }
    }
}
