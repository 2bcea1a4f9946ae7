/*
 * Implements a chat input bar that slides up by the saved soft-keyboard height when shown and
 * drops back when hidden. show2 lazily attaches a KeyboardHeightListener. Its callback records
 * keyboard heights, hides the bar when the keyboard closes, and calls show2 the first time a
 * height is seen. animateVisibility moves the view and reports the change to visionChangeListener,
 * then focusInput requests focus and opens the keyboard after a delay. It also listens to
 * PreferenceStore for the translate setting; the listener registered in initView is removed in
 * onDetachedFromWindow.
 */
package com.poly.live.module.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.annotation.LayoutRes
import com.poly.live.R
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.IoScheduler
import unnamed.KeyboardHeightListener
import unnamed.MainThreadScheduler
import unnamed.PreferenceStore
import unnamed.ResultCallback2
import unnamed.TranslateSwitchBindingBase

class VideoChatInputView : AbsWidgetView<String, TranslateSwitchBindingBase>, View.OnClickListener,
    PreferenceStore.PreferencesListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Receives the input field's text when a view with id my is clicked.
     */
    interface InputTextEventsListener {
        fun onSend(text: String)
    }

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.i6

    private var inputTextEventsListener: InputTextEventsListener? = null

    private var keyboardHelper: KeyboardHeightListener? = null
    /**
     * Stays zero until the keyboard callback first sees an open keyboard; after that the callback
     * no longer calls show2.
     */
    private var savedKeyboardHeight = 0
    /**
     * Pending timer that hides the hint. It is disposed before a new hint or an early hide, so a
     * stale timer cannot hide a fresh hint.
     */
    private var disposable: Disposable? = null
    /**
     * Every open keyboard has its height saved. A closing keyboard hides the bar, and only the
     * first opening with a nonzero height triggers show2.
     */
    private val keyboardListener = KeyboardHeightListener.KeyboardListener { isKeyboardShowing, keyboardHeight ->
            if (isKeyboardShowing) {
                ViewUtils.saveSoftInputHeight(keyboardHeight)
            }
            if (!isKeyboardShowing) {
                hide()
            } else if (savedKeyboardHeight == 0) {
                savedKeyboardHeight = keyboardHeight
                show2()
            }
        }
    fun getKeyboardHeight(): Int {
        return loadKeyboardHeight()
    }

    fun setInputTextEventsListener(inputTextEventsListener: InputTextEventsListener) {
        this.inputTextEventsListener = inputTextEventsListener
    }

    /**
     * Returns false without focusing when the bar already sits at its shown position. The helper
     * is created first, so keyboard events are tracked either way.
     */
    override fun show2(): Boolean {
        initKeyboardHelper()
        if (!animateVisibility(true)) {
            return false
        }
        focusInput()
        return true
    }

    private fun showHintTemporarily() {
        if (binding == null) return
        // Drops any earlier hide timer before fading the hint in again.
        if (disposable != null) disposable?.dispose()
        binding?.hintView?.let {
            animateIn(it, object : AnimatorListenerAdapter() {
                // A cancelled fade-in hides the hint right away instead of waiting for the timer.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    hideHint()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Hide the hint again after two seconds
                    disposable = Observable.just(0)
                        .delay(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(IoScheduler.get())
                        .observeOn(MainThreadScheduler.get())
                        .subscribe({ hideHint() }) { hideHint() }
                }
            })
        }
    }

    /**
     * 动画显示页面
     */
    private fun animateIn(view: View, innerAnimListener: AnimatorListenerAdapter) {
        // Fades to full opacity and slides back to the resting position in 140 ms. Visibility
        // becomes VISIBLE only once the animation starts, and each callback is forwarded to
        // innerAnimListener after the adapter's own.
        view.animate().alpha(1f).translationY(0f)
            .setDuration(140).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    innerAnimListener.onAnimationCancel(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    innerAnimListener.onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    view.visibility = VISIBLE
                    innerAnimListener.onAnimationStart(animation)
                }
            }).start()
    }

    /**
     * 动画隐藏页面
     */
    private fun animateOut(view: View) {
        // Fades out while sliding 10 dp downward over 250 ms. The view is marked GONE only when
        // the animation ends, so the fade stays visible.
        view.animate().alpha(0f).translationY(ResourceUtils.dpToPx(10f).toFloat())
            .setDuration(250).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.visibility = GONE
                }
            }).start()
    }

    private fun hideHint() {
        if (disposable != null) disposable?.dispose()
        binding?.hintView?.let { animateOut(it) }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The text goes to the listener only if one is set. The field and hint are cleared
            // either way, so text sent with no listener is dropped.
            R.id.my -> {
                if (inputTextEventsListener != null) {
                    val text = binding?.inputText?.text
                    val str = text.toString()
                    inputTextEventsListener?.onSend(str)
                }
                binding?.inputText?.setText("")
                binding?.inputText?.hint = ""
            }

            // Only the keyboard is closed here. Once the helper is attached, the keyboard callback
            // then hides the bar.
            R.id.a62 -> {
                hideKeyboard()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Pairs with the addListener call in initView.
        PreferenceStore.getInstance().removeListener(this)
        super.onDetachedFromWindow()
    }

    override fun initView() {
        binding?.let {
            it.translateSwitch.loadAltBitmaps()
            // The switch starts unchecked.
            it.translateSwitch.setChecked(false, false)
            it.translateSwitch.setOnClickListener {

            }
            // The outside area and the send button share onClick, which dispatches by id.
            it.outsideView.setOnClickListener(this)
            it.sendButton.setOnClickListener(this)
            it.inputText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // count is the length of the span just inserted, not the total text length, so
                    // typing picks u1 and a deletion picks u2.
                    it.sendButton.setImageResource(if (count > 0) R.drawable.u1 else R.drawable.u2)
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
        PreferenceStore.getInstance().addListener(this)
    }

    /**
     * callHideListener is not used; the result is whatever the one-argument overload reports.
     */
    override fun hideWithCallback(listener: ResultCallback2<Boolean>?, callHideListener: Boolean): Boolean {
        return hideWithCallback(listener)
    }

    /**
     * The listener gets true after the bar is hidden and false if it was already hidden, and the
     * same value is returned.
     */
    fun hideWithCallback(listener: ResultCallback2<Boolean>?): Boolean {
        if (hide()) {
            if (listener != null) listener.onResult(true)
            return true
        } else if (listener != null) {
            listener.onResult(false)
        }
        return false
    }

    override fun hide(): Boolean {
        if (!animateVisibility(false)) {
            return false
        }
        // The keyboard is closed only when the bar actually changed state.
        hideKeyboard()
        return true
    }

    private fun animateVisibility(z: Boolean): Boolean {
        // z selects showing, and the offset is the saved keyboard height, negated when showing.
        // With 600 px, showing targets translationY -600 and VISIBLE, while hiding targets +600
        // and GONE.
        var keyboardHeight = loadKeyboardHeight()
        var f = keyboardHeight.toFloat()
        if (z) {
            f = -f
            keyboardHeight = -keyboardHeight
        }
        val i = if (z) VISIBLE else GONE
        // If the view already matches the target, nothing happens and false is returned.
        if (translationY == f && visibility == i) {
            return false
        }
        // Alpha and visibility change at once, while the translation animates over 200 ms.
        animate().translationY(f).setDuration(200).start()
        if (z) {
            alpha = 1f
            visibility = VISIBLE
            post { runFocusInput(this@VideoChatInputView) }
        } else {
            alpha = 0f
            visibility = GONE
        }
        if (visionChangeListener != null) {
            // The listener gets the signed offset, e.g. -600 on show, with fromUser always false
            // here.
            visionChangeListener!!.onVisibilityChanged(z, false, keyboardHeight)
        }
        return true
    }

    private fun focusInput() {
        binding?.inputText?.requestFocus()
        // The 200 ms delay equals the slide duration, so the keyboard is requested once the move
        // is done.
        postDelayed({ runShowKeyboard(this@VideoChatInputView) }, 200)
    }

    fun setOnEmojiClickListener(listener: View.OnClickListener) {
        if (binding?.emojiButton != null) {
            binding?.emojiButton!!.setOnClickListener(listener)
        }
    }

    fun setOutSideListener(listener: View.OnClickListener) {
        if (binding?.outsideView != null) {
            binding?.outsideView!!.setOnClickListener(listener)
        }
    }

    private fun loadKeyboardHeight(): Int {
        return ViewUtils.getSoftInputHeightSafe("video_input")
    }

    private fun initKeyboardHelper() {
        // Created once and kept, so repeated show2 calls attach no further helpers.
        if (keyboardHelper == null) {
            val ma1 = KeyboardHeightListener(this)
            keyboardHelper = ma1
            ma1.listener = keyboardListener
        }
    }

    private fun hideKeyboard(): Boolean {
        ViewUtils.hideSoftInput(context, binding?.inputText)
        return true
    }

    override fun onPreferenceChanged(ia3: PreferenceStore.PreferenceEvent<Any>) {
        // Only is_open_translate matters, and its current value is read from the store, not the
        // event. Turning it on flashes the hint and checks the switch; turning it off hides the
        // hint and unchecks it.
        if (ia3 != null && ia3.key == "is_open_translate") {
            val isOpenTranslate = PreferenceStore.getInstance().getBoolean("is_open_translate")
            if (isOpenTranslate) {
                showHintTemporarily()
                binding?.translateSwitch?.setChecked(true, true)
            } else {
                hideHint()
                binding?.translateSwitch?.setChecked(false, true)
            }
        }
    }

    companion object {

        private fun runShowKeyboard(view: VideoChatInputView) {
            ViewUtils.showSoftInput(view.context, view.binding?.inputText)
        }

        private fun runFocusInput(view: VideoChatInputView) {
            view.focusInput()
        }

    }
}
