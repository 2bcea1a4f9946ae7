/*
 * Drives a gift panel bound through TabPagerBinding. setCategories builds a PropPagerAdapter and
 * links the tab strip with the content pager. setPrice updates a numeric text field, optionally
 * with a counter and shake animation, and setCountDown shows or hides a timed section. Clicks go
 * through onClick, which either notifies the listener given to setOnRechargeClickListener or hides
 * the widget. setCategories needs fragmentManager to be non-null when it is called.
 */
package com.poly.live.module.live.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.poly.live.R
import com.poly.live.data.model.chat.PropCategory
import com.poly.live.data.model.chat.VPBProp
import com.poly.live.module.live.adapter.PropPagerAdapter
import com.poly.live.util.ViewAnimator
import com.poly.live.util.ViewUtils
import unnamed.ResultCallback2
import unnamed.TabPagerBinding

class GiftsView: AbsWidgetView<VPBProp, TabPagerBinding>, View.OnClickListener {
    private  var adapter: PropPagerAdapter? = null
    /**
     * Holds the running price animation, so that a later setPrice call can cancel it before
     * starting another.
     */
    private var  animatorSet2: AnimatorSet? = null
    private  var  fullScreenView:View? = null
    /**
     * Set by setOnRechargeClickListener. It receives true when a view with id a4k is clicked;
     * while it is null, such clicks do nothing.
     */
    private  var rechargeListener: ResultCallback2<Boolean?>? = null
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.i5

    override fun initView() {
        // indicatorView and thirdTabText share onClick, which dispatches by view id; bodyLayout
        // instead goes to the companion handleClick.
        if(binding?.indicatorView != null) binding?.indicatorView?.setOnClickListener(this)
        if(binding?.thirdTabText != null) binding?.thirdTabText?.setOnClickListener(this)
        if(binding?.bodyLayout !=null) binding?.bodyLayout?.setOnClickListener { view ->  handleClick(view)}
    }

    fun setContentFullScreen(){
        if (fullScreenView != null){
            binding?.indicatorView?.visibility = GONE
        }
    }

    /**
     * A timeLeft of 0 hides bodyLayout. Any other value, negative included, shows it and writes
     * the raw number into secondTabText, e.g. 15 shows "15".
     */
    fun setCountDown(timeLeft: Long) {
        if (timeLeft == 0L) {
            binding?.bodyLayout?.visibility = GONE
        } else {
            binding?.bodyLayout?.visibility = VISIBLE
            binding?.secondTabText?.text = timeLeft.toString()
        }
    }

    fun setOnRechargeClickListener(listener: ResultCallback2<Boolean?>?) {
        rechargeListener = listener
    }

    fun setShowRechargeView(isShow: Boolean) {
        binding?.headerLayout?.visibility = if (isShow) VISIBLE else GONE
    }

    fun setPrice(price: Long, isAnimation:Boolean) {
        // The current value is parsed back from firstTabText, so the displayed text is the only
        // record of the price. An equal value returns early and starts no animation.
        val old: Long =
            ViewUtils.parseTextAsLong(binding?.firstTabText)
        if (old == price) return
        if (isAnimation) {
            // Cancelling the previous set keeps two counters from writing to the same text at
            // once.
            if (animatorSet2 != null) {
                animatorSet2!!.cancel()
                animatorSet2 = null
            }
            // Counts the text from the displayed number up or down to the new one over 300 ms
            // while the shake animator runs alongside it, e.g. 120 to 150 ticks upward.
            animatorSet2 = ViewAnimator.combineAnimators(
                ViewAnimator.animateCounterText(
                    binding?.firstTabText,
                    300,
                    AccelerateDecelerateInterpolator(),
                    ViewUtils.parseTextAsLong(binding?.firstTabText).toFloat(),
                    price.toFloat(),
                ),
                ViewAnimator.createShakeAnimator(
                    binding?.firstTabText,
                    0.8f,
                    1.2f,
                    4f,
                    300
                )
            )
            animatorSet2?.start()
        }else{
            // Without animation the new value is written directly.
            binding?.firstTabText?.text = price.toString() + ""
        }
    }

    fun setCategories(categories: List<PropCategory>?) {
        // A fresh adapter is built on every call, and fragmentManager!! throws if the widget has
        // no fragment manager yet.
        adapter = PropPagerAdapter(fragmentManager!!)
        adapter?.setFromSource(isVideoView)
        adapter?.setClickListener(clickListener)
        binding?.tabLayout?.setupWithViewPager(binding?.contentPager)
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding?.contentPager?.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        binding?.contentPager?.setAdapter(adapter)
        binding?.contentPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                binding?.contentPager?.currentItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The tab strip appears only with two or more categories: null, empty or single-category
        // lists hide it, while 3 categories show it.
        binding?.tabLayout?.visibility = if (categories != null && categories.size > 1) VISIBLE else GONE
        // Categories are handed over last, after the adapter is attached to the pager.
        adapter?.setCategories(categories)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onClick(v: View) {
        // Dispatch by id: a4k reports true to the recharge listener when one is set, a62 hides the
        // widget, and any other id is ignored.
        when (v.id) {
            R.id.a4k -> {
                if (rechargeListener != null) rechargeListener!!.onResult(true)
            }
            R.id.a62 -> {
                hide()
            }
            else -> {}
        }
    }

    companion object {
        fun handleClick(view: View) {}
    }
}
