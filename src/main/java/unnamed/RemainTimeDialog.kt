/*
 * Shows a dialog that cannot be cancelled, with a blurred avatar of the given user, the current
 * gems balance and a video chat price for that user. When showCountdown is set and remainSeconds
 * (default 20) is positive, show starts a CountDownRing and a RemainTimer; the timer writes the
 * remaining seconds to subtitleText. When the ring stops, it clicks priceText. When the timer
 * finishes, the dialog dismisses and passes priceText to clickListener. Both buttons dismiss,
 * cancel the timer and pass the clicked view to clickListener, so the listener tells the outcomes
 * apart by that view.
 */
package unnamed

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import com.poly.live.R
import com.poly.live.app.user.UserAccountInfo
import com.poly.live.data.model.user.User
import com.poly.live.module.helper.UnitPriceManager
import com.poly.live.module.ui.dialog.BaseDialog
import com.poly.live.util.DisplayUtils
import com.poly.live.util.LiveUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.widget.CountDownRing
import java.util.concurrent.TimeUnit

class RemainTimeDialog(context: Context,
                       private val user: User,
                       remainSeconds: Int = 20) :
    BaseDialog(context) {

    private lateinit var binding: CountDownBinding
    /**
     * Created in show only when the countdown runs; cancelled by dismiss and cleared by the button
     * handlers and onFinish.
     */
    private var countDownTimer: CountDownTimer? = null
    private val remainSeconds: Int
    /**
     * Together with remainSeconds > 0, decides whether the countdown starts and whether the 60dp
     * or the 24dp top margin is used.
     */
    private var showCountdown = true
    /**
     * Receives priceText on close or timeout and timeText on confirm.
     */
    var clickListener: OnClickListener? = null

    init {
        this.remainSeconds = remainSeconds
    }

    private fun handleConfirm(v: View) {
        dismiss()
        if(countDownTimer != null){
            countDownTimer?.cancel()
            countDownTimer = null
        }
        if(clickListener != null) {
            clickListener!!.onClick(v)
        }
    }

    private fun handleClose(v: View){
        dismiss()
        if(countDownTimer != null){
            countDownTimer?.cancel()
            countDownTimer = null
        }
        if(clickListener != null) {
            clickListener!!.onClick(v)
        }
    }


    /**
     * Cancels the timer on every dismiss path, but keeps the reference; the callers that need it
     * cleared set it to null themselves.
     */
    override fun dismiss() {
        if(countDownTimer != null){
            countDownTimer?.cancel()
        }
        super.dismiss()
    }

    protected override fun createContentView(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = CountDownBinding.inflate(inflater, parent, false)
        val layoutParams = binding.timerLayout.layoutParams as MarginLayoutParams
        if (showCountdown && remainSeconds > 0) {
            layoutParams.topMargin = ResourceUtils.dpToPx(60f)
        } else {
            layoutParams.topMargin = ResourceUtils.dpToPx(24f)
        }
        binding.timerLayout.layoutParams = layoutParams
        // show sets this again, so a balance that changed after the view was created is still
        // shown.
        binding.hintText.text = UserAccountInfo.gemsBalance.toString()
        binding.priceText.setOnClickListener { v -> handleClose(v) }
        binding.timeText.setOnClickListener { v -> handleConfirm(v) }
        return binding.getRoot()
    }

    override fun isCancelable(): Boolean = false

    override fun isCanceledOnTouchOutside(): Boolean = false

    /**
     * Uses binding, so createContentView must have run before this body.
     */
    override fun show() {
        super.show()

        if (showCountdown && remainSeconds > 0) {
            // The ring gets the duration in milliseconds, for example 20 seconds gives 20000.
            binding.countDownRing.start((remainSeconds * 1000).toLong(), object : CountDownRing.OnStopListener {
                override fun onStop() {
                    binding.priceText.performClick()
                }
            })
            binding.subtitleText.text = remainSeconds.toString()

            if(countDownTimer != null){
                countDownTimer?.cancel()
            }
            // For 20 seconds this is 20000 ms, ticking about every 1000 ms.
            countDownTimer = RemainTimer(TimeUnit.SECONDS.toMillis(remainSeconds.toLong()), 1000)
            countDownTimer?.start()
        }
        // The price comes from the unit price for this user's id, formatted by R.string.gc and
        // then placed into R.string.d_.
        val priceText = ResourceUtils.getFormattedString(R.string.gc,
            UnitPriceManager.getInstance().getUnitPrice(user.userId).videoChatPrice)
        val formatText = ResourceUtils.getFormattedString(R.string.d_, priceText)
        val spannableString = SpannableStringBuilder(formatText)
        // "@" in the text is replaced by an icon
        val plusIndex = formatText.indexOf("@")
        val plusDrawable = ImageSpan(context, R.drawable.xi)
        spannableString.setSpan(plusDrawable, plusIndex, plusIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Colors the first place where the price text appears in the formatted string.
        val numberIndex = formatText.indexOf(priceText)
        spannableString.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.el)),
            numberIndex, numberIndex + priceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.footerText.text = spannableString
        LiveUtils.loadBlurredImage(binding.thumbnailImage, user.avatar, 25, 5)
        binding.hintText.text = UserAccountInfo.gemsBalance.toString()
        // Right-to-left locales get a different pair of background drawables for the two buttons.
        if (DisplayUtils.isRtlLocale()) {
            binding.priceText.setBackgroundResource(R.drawable.ya)
            binding.timeText.setBackgroundResource(R.drawable.uy)
        } else {
            binding.priceText.setBackgroundResource(R.drawable.y_)
            binding.timeText.setBackgroundResource(R.drawable.ux)
        }
    }


    inner class RemainTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 19950 ms left shows 19.
            binding.subtitleText.text = (millisUntilFinished / 1000).toString()
        }

        /**
         * A timeout is reported to the listener as a priceText click, the same view the close
         * button passes.
         */
        override fun onFinish() {
            dismiss()
            countDownTimer = null
            if(clickListener != null) {
                clickListener!!.onClick(binding.priceText)
            }
        }
    }
}
