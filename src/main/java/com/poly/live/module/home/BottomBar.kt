/*
 * Horizontal tab bar whose children are inflated one per icon row by addTabs, then restyled by
 * selectTab or refreshTab. Icons come from mDrawables, keyed by the selected index, and titles
 * come from the string array loaded into tabStr at construction. Both are indexed by child
 * position, so they must cover every child. selectTab notifies the listener registered in addTabs,
 * while refreshTab applies the same styling without notifying it, so addTabs should run before
 * either. currentIndex starts at -1, so the first selection of any tab always repaints.
 */
package com.poly.live.module.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.poly.live.R

class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Receives the new position each time selectTab changes the selection, whether the change came
     * from a click or from code.
     */
    interface OnTabCheckedListener {
        fun onTabChecked(position: Int)
    }

    var tabStr = listOf<String>()
    /**
     * Read only by getRoot, with currentIndex as the key, so it must be assigned before getRoot is
     * called.
     */
    var rootIndex: SparseArray<String>? = null

    /**
     * -1 means nothing is selected yet; selectTab and refreshTab both do nothing when asked for
     * the index that is already current.
     */
    var currentIndex: Int = -1
    var onCheckedListener: OnTabCheckedListener? = null

    // Icon resources per selected tab: key is the selected index, value holds one icon per tab
    var mDrawables: MutableMap<Int, Array<Int>> = HashMap()

    init {
        // 네비게이션은 수평 방향으로 구성한다
        orientation = HORIZONTAL
        // Filled before any tab exists, because addTabs takes the number of tabs from
        // mDrawables.size.
        initDrawables()
        loadTabStr()
    }

    private fun onTabClick(index: Int, view: View) {
        selectTab(index)
    }

    private fun loadTabStr() {
        // selectTab reads entry i for child i, so the array needs at least as many entries as
        // there are tabs.
        tabStr = resources.getStringArray(R.array.b).toList()
    }

    /**
     * Row k differs from the other rows only at position k, so the tab at the selected index gets
     * its own icon while every other tab keeps a shared one; row 1, for example, swaps only its
     * second entry.
     */
    private fun initDrawables() {
        var i = 0
        mDrawables[i] = arrayOf(R.drawable.ro, R.drawable.rj, R.drawable.rn, R.drawable.rl, R.drawable.rr)
        i++
        mDrawables[i] = arrayOf(R.drawable.rp, R.drawable.ri, R.drawable.rn, R.drawable.rl, R.drawable.rr)
        i++
        mDrawables[i] = arrayOf(R.drawable.rp, R.drawable.rj, R.drawable.rm, R.drawable.rl, R.drawable.rr)
        i++
        mDrawables[i] = arrayOf(R.drawable.rp, R.drawable.rj, R.drawable.rn, R.drawable.rk, R.drawable.rr)
        i++
        mDrawables[i] = arrayOf(R.drawable.rp, R.drawable.rj, R.drawable.rn, R.drawable.rl, R.drawable.rq)
    }

    fun getRoot(): String {
        return rootIndex!!.get(currentIndex)
    }

    fun setBadgeShow(position: Int, count: Int) {
        // position must be a valid child index; the badge is hidden for zero or negative counts
        // and its text is capped, so 5 shows "5" and 150 shows "99+".
        val childView = getChildAt(position).findViewById<View>(R.id.cl) as TextView
        childView.visibility = if (count > 0) View.VISIBLE else View.GONE
        childView.text = if (count <= 99) "$count" else "99+"
    }

    fun setItemShow(position: Int, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden tab takes no space in the row.
        getChildAt(position).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Repaints every child for the new index: child i gets icon i from the row for index and title
     * i from tabStr, and only the title at index gets the first color; index must be a key of
     * mDrawables, 0 to 4.
     */
    fun selectTab(index: Int) {
        if (index == currentIndex) {
            return
        }
        currentIndex = index
        // 이 Item을 선택
        val resId = mDrawables[index]!!
        val count = childCount
        if (count > 0) {
            var i = 0
            // The do-while runs only after the count check, so an empty bar never reaches
            // getChildAt(0).
            do {
                val childAt = getChildAt(i)
                val iconView = childAt.findViewById<View>(R.id.o3) as ImageView
                iconView.setImageResource(resId[i])

                val titleView = childAt.findViewById<TextView>(R.id.a2l)
                // A child without the title view still gets its icon, because the lookup result is
                // only used when it is not null.
                titleView?.run {
                    text = tabStr[i]
                    if (index == i) {
                        setTextColor(Color.parseColor("#7747FF"))
                    } else {
                        setTextColor(Color.parseColor("#D6D6D6"))
                    }
                }
                i++
            } while (i < count)
        }
        onTabSelected(index)
        // The listener fires after the repaint, and only when the index actually changed.
        onCheckedListener?.onTabChecked(index)
    }
    @SuppressLint("ResourceAsColor")
    fun refreshTab(index: Int) {
        if (index == currentIndex) {
            return
        }
        currentIndex = index
        // 이 Item을 선택
        val resId = mDrawables[index]!!
        val count = childCount
        if (count > 0) {
            for (i in 0 until count) {
                val childAt = getChildAt(i)
                val iconView = childAt.findViewById<View>(R.id.o3) as ImageView
                // 비트맵 자원을 변경
                iconView.setImageResource(resId[i])

                val titleView = childAt.findViewById<TextView>(R.id.a2l)
                titleView?.run {
                    text = tabStr[i]
                    if (index == i) {
                        setTextColor(Color.parseColor("#7747FF"))
                    } else {
                        setTextColor(Color.parseColor("#D6D6D6"))
                    }
                }
            }
        }
        onTabSelected(index)
    }

    /**
     * 하단 Item을 추가한다
     *
     */
    fun addTabs(onTabCheckedListener: OnTabCheckedListener?) {
        // The listener is stored before the tabs are created, so clicks on the new tabs can report
        // to it.
        onCheckedListener = onTabCheckedListener
        // 하단 네비게이션 Item을 추가한다
        val size = mDrawables.size
        if (size > 0) {
            for (i in 0 until size) {
                // Passing this as the parent gives the view LinearLayout params from its XML,
                // while attachToRoot false leaves adding to addView, so child i lines up with icon
                // i and title i.
                val inflate = LayoutInflater.from(getContext()).inflate(R.layout.dc, this, false)
                // i is captured per iteration, so each tab routes its own position to selectTab.
                inflate.setOnClickListener { view -> onTabClick(i, view) }
                addView(inflate)
            }
        }

    }

    private fun onTabSelected(index: Int) {}

}
