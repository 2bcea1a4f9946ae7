/*
 * Shows tab items in a RecyclerView grid that switches between a folded list (dataFold) and the
 * full language list (languages), with an overlay and an animated height. The item binders receive
 * this view as their click listener, so their clicks arrive in onItemClick. onItemClick updates
 * the checked flags and either toggles the expanded state or calls HomeTabListener. Each toggle
 * flips headerOpen, swaps the adapter items, fades the overlay and animates the recycler to fit
 * the row count. Only one height animation is kept in valueAnimator; it is cancelled before the
 * next one starts and on detach.
 */
package com.poly.live.module.discover.tab

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.poly.live.data.model.discover.HomeTabConfig
import com.poly.live.util.ResourceUtils
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.CheckableOption
import unnamed.FontConfig
import unnamed.LanguageHeaderBinder
import unnamed.ListBindingBase2
import unnamed.MoreItemBinder
import unnamed.OnItemClickListener
import unnamed.SearchItemBinder
import unnamed.UnusedStub
import java.util.concurrent.atomic.AtomicBoolean

class HomeTabLayout : ConstraintLayout, OnItemClickListener<Any> {
    private lateinit var binding: ListBindingBase2
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Last language clicked; onItemClick compares its label with every CheckableOption in
     * languages to set their checked flags.
     */
    var selectedLanguageItem: CheckableOption? = null
    var mHomeTabInterface: HomeTabListener? = null
    /**
     * Its loaded flag is set to true when the selected language is not among the folded items.
     */
    var moreItem: FontConfig? = null
    var config: HomeTabConfig? = null
        set(value) {}
    /**
     * Items shown while collapsed; languages is shown while expanded.
     */
    var dataFold: MutableList<Any> = ArrayList()
    var languages: MutableList<Any> = ArrayList()
    var defaultLine: Int = 2
    var enableSearch: Boolean = true
    /**
     * True while the full languages list is shown; only toggleHeader changes it.
     */
    var headerOpen: AtomicBoolean = AtomicBoolean(false)
    var valueAnimator: ValueAnimator? = null
    /**
     * Lower bound for the animated height, equal to two 44dp rows.
     */
    var mMinHeight: Int = ResourceUtils.dpToPx(88f)
    /**
     * Columns per row assumed when animateHeight counts rows.
     */
    var spanSize: Int = 4

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = ListBindingBase2.inflate(LayoutInflater.from(context), this, true)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        adapter = MultiTypeAdapter(ArrayList<Any>())

        // 模块内部注册所有 item type
        adapter.register(CheckableOption::class.java, LanguageHeaderBinder(this))
        adapter.register(FontConfig::class.java, MoreItemBinder(this))
        adapter.register(UnusedStub::class.java, SearchItemBinder(this))
        // With no item animator, notifyDataSetChanged redraws the swapped list at once while only
        // the height animates.
        binding.recyclerView.itemAnimator = null

        binding.recyclerView.adapter = adapter

        // 点击 header 区域，用来处理 more 折叠
        binding.headerView.setOnClickListener {
            this.onHeaderClicked(it)
        }
    }

    private fun refreshItems() {
        adapter.setItems(if (headerOpen.get()) languages else dataFold)
        adapter.notifyDataSetChanged()
        // 更新蒙层显示
        if (headerOpen.get()) {
            binding.overlay.clearAnimation()
            binding.overlay.visibility = VISIBLE
            binding.overlay.alpha = 0f
            binding.overlay.animate().alpha(1f).setDuration(200).start()
        } else {
            binding.overlay.clearAnimation()
            binding.overlay.alpha = 1f
            binding.overlay.animate().alpha(0f).setDuration(200).start()
            // Once the 200ms fade ends, the overlay is set to GONE, so it no longer takes space or
            // touches.
            binding.overlay.postDelayed({ binding.overlay.visibility = GONE }, 200)
        }
        animateHeight()
    }

    private fun animateHeight() {
        cancelAnimator()

        // The row count is the ceiling of item count over spanSize, taken from languages when open
        // and from dataFold when closed.
        var dataSize = languages.size
        var m1 = dataSize / spanSize
        var m2 = dataSize % spanSize
        if (!headerOpen.get()) {
            dataSize = dataFold.size
            m1 = dataSize / spanSize
            m2 = dataSize % spanSize
        }
        val line = if (m2 > 0) 1 else 0

        // Example: 10 languages with spanSize 4 give m1 = 2 and m2 = 2, so 3 rows, or 132dp.
        val targetHeight = (line + m1).toFloat().let {
            ResourceUtils.dpToPx(it * 44f)
        }

        // A folded list of 3 items gives one 44dp row, which is raised to mMinHeight (88dp); 8dp
        // is added only while open, so the 10-language case becomes 140dp.
        val finaltargetHeight = targetHeight.coerceAtLeast(mMinHeight) + if (headerOpen.get()) ResourceUtils.dpToPx(8f) else 0
        // Starts from the current measured height, so a toggle during a running animation
        // continues from where the cancelled one stopped.
        valueAnimator = ValueAnimator.ofInt(binding.recyclerView.measuredHeight, finaltargetHeight)
        valueAnimator?.duration =  200
        valueAnimator?.addUpdateListener(::updateRecyclerHeight)
        valueAnimator?.start()
    }

    private fun updateRecyclerHeight(valueAnimator: ValueAnimator) {
        val newHeight = valueAnimator.animatedValue as Int
        // Inside this class LayoutParams resolves to ConstraintLayout.LayoutParams; reassigning
        // them requests a new layout on each frame.
        val params = binding.recyclerView.layoutParams as LayoutParams
        params.height = newHeight
        binding.recyclerView.layoutParams = params
    }

    private fun cancelAnimator() {
        valueAnimator?.let {
            // Listeners are removed before cancel so the old animator stops writing heights once a
            // new one takes over.
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
        }
    }

    private fun onHeaderClicked(view: View) {
        collapseIfOpen()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Keeps the animator from changing the recycler's params after the view leaves the window.
        cancelAnimator()
    }

    override fun onItemClick(obj: Any) {
        if (obj is CheckableOption) {
            selectedLanguageItem = obj
            languages.forEach {
                if (it is CheckableOption) {
                    // Every option whose label equals the selected one is checked and all others
                    // are unchecked.
                    it.checked = TextUtils.equals(selectedLanguageItem!!.label, it.label)
                }
            }
            moreItem?.loaded = !dataFold.contains(obj)
            adapter.notifyDataSetChanged()
            if (headerOpen.get()) {
                // Collapses the full list before the listener is told of the choice.
                toggleHeader()
            }
            mHomeTabInterface?.onLanguageSelected(selectedLanguageItem!!)
        } else if (obj is FontConfig) {
            // The FontConfig item expands or collapses the full language list.
            toggleHeader()
        } else if (obj is UnusedStub) {
            // UnusedStub items do not change local state; the click goes only to the listener.
            mHomeTabInterface?.onMoreClick()
        }
    }

    fun setHomeTabInterface(listener: HomeTabListener?) {
        mHomeTabInterface = listener
    }

    fun toggleHeader() {
        headerOpen.set(!headerOpen.get())
        refreshItems()
    }

    fun collapseIfOpen() {
        if (headerOpen.get()) {
            toggleHeader()
        }
    }

    interface HomeTabListener {
        fun onLanguageSelected(selectedItem: CheckableOption)
        fun onMoreClick()
    }
}
