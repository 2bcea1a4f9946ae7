/*
 * A FrameLayout title bar that inflates a binding holding a back button, title, confirm icon and
 * confirm text, then configures them from styled XML attributes in the constructor. By default the
 * back button finishes a hosting Activity with RESULT_CANCELED. Callers can replace that listener
 * and the confirm listeners through the setters. The title setters ignore the -1 resource value
 * and empty strings, so a title set from XML stays unless a real value is given.
 */
package com.poly.live.widget

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.poly.live.R
import com.poly.live.util.ResourceUtils
import unnamed.ItemHolder

class Toolbar : FrameLayout {

    private val binding: ItemHolder

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The binding is inflated and attached before the attributes are read, because their values
     * are applied directly to its views. The TypedArray is recycled only after all reads.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ItemHolder.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)

        // Attribute indices into R.styleable.Toolbar
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.Toolbar)
        val showBack = a.getBoolean(22, true)
        // -1 means no title attribute was set, so setTbTitle leaves the title text untouched.
        val resTitle: Int =
            a.getResourceId(23, -1)
        val resBarColor: Int = a.getColor(
            2,
            ResourceUtils.getColor(R.color.bi)
        )
        val resTitleColor: Int = a.getColor(
            25,
            ResourceUtils.getColor(R.color.iq)
        )
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding.backButton.visibility =
            if (showBack) View.VISIBLE else View.INVISIBLE
        this.setBackgroundColor(resBarColor)
        setTbTitle(resTitle)
        setTbTitleColor(resTitleColor)
        binding.backButton.setOnClickListener { v -> onBackClick(context, v) }
        a.recycle()
    }

    private fun setTbTitleColor(color: Int) {
        binding.title.setTextColor(color)
    }

    fun setConfirmEnabled(enabled: Boolean) {
        binding.confirmIcon.isEnabled = enabled
        // The drawable is swapped along with the enabled state, so the icon looks disabled as well
        // as ignoring clicks.
        binding.confirmIcon.setImageResource(if (enabled) R.drawable.hw else R.drawable.hx)
    }

    fun setConfirmIconRes(res: Int) {
        binding.confirmIcon.setImageResource(res)
    }

    fun setOnBackClickListener(onClickListener: OnClickListener?) {
        binding.backButton.setOnClickListener(onClickListener)
    }

    /**
     * The same listener goes on both the icon and the text, so tapping either confirm view
     * triggers it.
     */
    fun setOnConfirmClickListener(onClickListener: OnClickListener?) {
        binding.confirmIcon.setOnClickListener(onClickListener)
        binding.confirmText.setOnClickListener(onClickListener)
    }

    fun setTbTitle(res: Int) {
        if (res != -1) {
            binding.title.setText(res)
        }
    }

    fun setTbTitle(str: String?) {
        if (!TextUtils.isEmpty(str)) {
            binding.title.text = str
        }
    }

    fun setTextConfirmEnabled(enable: Boolean) {
        binding.confirmText.isEnabled = enable
        binding.confirmText.setTextColor(
            ResourceUtils.getColor(
                if (enable) R.color.be else R.color.bf
            )
        )
    }

    fun blinkTextConfirm() {
        binding.confirmText.visibility = View.GONE
        binding.confirmText.visibility = View.VISIBLE
    }

    companion object {
        /**
         * This finishes only when the view's context is itself an Activity. A wrapped context,
         * such as a ContextThemeWrapper around an Activity, fails the check and nothing happens.
         */
        private fun onBackClick(context: Context, v: View?) {
            if (context is Activity) {
                val activity = context
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
