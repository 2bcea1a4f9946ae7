/*
 * Shows queued items one at a time as a banner that slides across the view. enqueue appends to the
 * QueueHandler's queue, and a handler message calls setGift with the head. setGift loads the
 * head's image through Fresco, fills the texts and starts the outer slide of leftLayout. That
 * slide pauses near the middle, then resumes after an inner text scroll or after four seconds.
 * When the slide ends, the head is polled and the handler is messaged for the next item.
 */
package com.poly.live.widget.notify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.poly.live.util.ResourceUtils
import com.poly.live.util.DisplayUtils
import com.poly.live.widget.animtebtn.CubicInOutInterpolator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ItemScrollBinding
import unnamed.TrumpetInfoHolder
import unnamed.registerIfNeeded
import unnamed.unregister

class TrumpetQueueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {
    var viewTrumpetQueueBinding: ItemScrollBinding = ItemScrollBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )
    /**
     * Set when the current pass pauses and cleared for each item in onBitmapReady, so each pass
     * pauses only once; it also picks which alpha formula onOuterUpdate uses.
     */
    var hasPaused = false
    /**
     * Owns the pending queue; an item stays in it while shown and is polled only when its pass
     * ends or its image yields no bitmap.
     */
    var queueHandler = QueueHandler(this)
    var outerAnimator: ValueAnimator? = null
    var innerAnimator: ValueAnimator? = null
    /**
     * Read once at construction; every start and end position below flips on it.
     */
    var rtl = DisplayUtils.isRtlLocale()

    /**
     * E.g. with hsvWidth 300 and textWidth 500, LTR scrolls rightLayout from 0 to innerEnd -200,
     * and RTL scrolls it from -200 to 0.
     */
    private val innerStart: Int
        get() = if (rtl) {
            hsvWidth - textWidth
        } else {
            0
        }
    private val hsvWidth: Int
        get() = viewTrumpetQueueBinding.scrollView.width

    private fun startOuterAnimation() {
        outerAnimator = ValueAnimator.ofInt(outerStart, outerEnd)
        outerAnimator?.interpolator = CubicInOutInterpolator()
        outerAnimator?.addUpdateListener { onOuterUpdate(it) }

        /**
         * by time
         */
        val duration = (ResourceUtils.dpToPx((rootWidth + scrollWidth).toFloat()) * 1000f / 1000f).toInt()
        // Multiplying by 1000f and dividing by 1000f cancels out, so the duration is one
        // millisecond per unit of dpToPx(rootWidth + scrollWidth).
        outerAnimator?.duration = duration.toLong()
        outerAnimator?.start()
    }

    private fun startInnerAnimation() {
        innerAnimator = ValueAnimator.ofInt(innerStart, innerEnd)
        innerAnimator?.interpolator = LinearInterpolator()
        innerAnimator?.addUpdateListener { onInnerUpdate(it) }

        /**
         * by time
         */
        val duration = (ResourceUtils.dpToPx((textWidth - hsvWidth).toFloat()) * 1000f / 20f).toInt()
        // Duration is 50 ms per unit returned by dpToPx(textWidth - hsvWidth), so a result of 300
        // gives 15000 ms. Text that already fits gives 0.
        innerAnimator?.duration = duration.toLong().coerceAtLeast(0)
        innerAnimator?.start()
    }

    /**
     * Moves rightLayout each frame; when the frame value reaches innerEnd, the paused outer slide
     * is resumed through the queue handler.
     */
    private fun onInnerUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        viewTrumpetQueueBinding.rightLayout.x = value.toFloat()
        if (value == innerEnd) {
            //left align, pause 1 second
            queueHandler.postDelayed({ resumeOuterAnimation() }, 1000)
        }
    }

    /**
     * Reached only from onInnerUpdate, whose inner scroll is started during an outer frame, so
     * outerAnimator is already set by then.
     */
    private fun resumeOuterAnimation() {
        outerAnimator!!.resume()
    }

    private fun resumeOuterIfPresent() {
        if (outerAnimator != null) {
            outerAnimator!!.resume()
        }
    }

    private val innerEnd: Int
        get() = if (rtl) {
            0
        }else{
            hsvWidth - textWidth
        }
    private val textWidth: Int
        get() = viewTrumpetQueueBinding.rightLayout.width
    /**
     * The outer slide runs from just past one edge to fully past the other: LTR from rootWidth to
     * -scrollWidth, RTL from -scrollWidth to rootWidth.
     */
    private val outerStart: Int
        get() = if (rtl) {
            -scrollWidth
        }else{
            rootWidth
        }
    private val scrollWidth: Int
        get() = viewTrumpetQueueBinding.leftLayout.width
    private val outerEnd: Int
        get() = if (rtl) {
            rootWidth
        }else{
            -scrollWidth
        }
    private val rootWidth: Int
        get() = viewTrumpetQueueBinding.root.width

    /**
     * With rootWidth 1000 and scrollWidth 400, LTR before the pause gives alpha (1000 - 900)/400 =
     * 0.25 at x 900; after the pause it gives (-100 + 400)/400 = 0.75 at x -100 and 0 at x -400.
     * RTL always uses the second formula.
     */
    private fun onOuterUpdate(animator: ValueAnimator) {
        visibility = View.VISIBLE
        val value = animator.animatedValue as Int
        viewTrumpetQueueBinding.leftLayout.x = value.toFloat()
        alpha = if (!hasPaused and !rtl) {
            (rootWidth - value) * 1f / scrollWidth
        } else {
            (value + scrollWidth) * 1f / scrollWidth
        }
        if (shouldPause(value)) {
            if (!hasPaused) {
                /**
                 * if not pause just pause
                 */
                hasPaused = true
                if (outerAnimator != null) {
                    outerAnimator!!.pause()
                }
                /**
                 * start text scroll
                 */
                if (scrollWidth == rootWidth) {
                    startInnerAnimation()
                } else {
                    /**
                     * otherwise resume the outer scroll after 4 seconds
                     */
                    queueHandler.postDelayed({ resumeOuterIfPresent() }, 4000)
                }
            }
        }
        // The final frame ends the pass: the shown head is dropped, and a message asks the handler
        // to show the new head if the queue holds one.
        if (value == outerEnd) {
            queueHandler.queue.poll()
            queueHandler.sendEmptyMessage(0)
        }
    }

    /**
     * Pauses past the x that centers leftLayout, (rootWidth - scrollWidth) / 2 in integer
     * division: root 1000 and width 400 give 300, crossed going below in LTR and going above in
     * RTL.
     */
    private fun shouldPause(outerValue: Int): Boolean {
        return if (rtl) {
            if (scrollWidth == rootWidth) {
                outerValue > 0
            } else outerValue > (rootWidth - scrollWidth) / 2
        } else {
            if (scrollWidth == rootWidth) {
                outerValue < 0
            } else outerValue < (rootWidth - scrollWidth) / 2
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun enqueue(trumpetInfoEvent: TrumpetInfoHolder) {
        val trumpetInfo = trumpetInfoEvent.trumpetInfo

        // Each event appends to the queue. Only the first one asks the handler to show the head; a
        // later one waits until the head's pass ends.
        queueHandler.queue.add(trumpetInfo)
        /**
         * just wait
         */
        if (queueHandler.queue.size > 1) {
            return
        }
        queueHandler.sendEmptyMessage(0)
    }

    /**
     * Observing the owner's lifecycle is what makes start and stop run; a context that is not a
     * lifecycle owner never registers for events.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Drops the delayed resume and reset runnables posted through the queue handler, so none of
        // them runs after detach.
        queueHandler.removeCallbacksAndMessages(null)
        if (outerAnimator != null) {
            outerAnimator!!.cancel()
        }
        if (innerAnimator != null) {
            innerAnimator!!.cancel()
        }
        if (context is LifecycleOwner) {
            ((context as LifecycleOwner).lifecycle as LifecycleRegistry).removeObserver(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Loads the gift image; once decoded, shows this item and starts its animation.
     */
    fun setGift(trumpetInfo: TrumpetInfo) {
        val imageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(trumpetInfo.imageUrl))
            .setRotationOptions(RotationOptions.autoRotate())
            .build()
        val dataSource =
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this@TrumpetQueueView)
        // Callbacks run on whatever thread delivers the result, so each one posts to this view to
        // continue on the UI thread.
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            public override fun onNewResultImpl(bitmap: Bitmap?) {
                post { onBitmapReady(dataSource, bitmap, this@TrumpetQueueView, trumpetInfo) }
            }

            private fun onBitmapReady(
                dataSource: DataSource<CloseableReference<CloseableImage>>,
                bitmap: Bitmap?,
                view: TrumpetQueueView,
                trumpetInfo: TrumpetInfo
            ) {
                // Acts only once the data source is finished, so a result that is not the final
                // one is ignored here.
                if (dataSource.isFinished) {
                    val bitmapCopy = bitmap?.let { Bitmap.createBitmap(it) }
                    val imageView = view.viewTrumpetQueueBinding.ivGift
                    // A null bitmap, whether from a null result or from onFailureImpl, drops the
                    // head and messages the handler, so one bad image does not stall the queue.
                    if (bitmapCopy == null) {
                        /**
                         * skip to the next item
                         */
                        dataSource.close()
                        view.queueHandler.queue.poll()
                        view.queueHandler.sendEmptyMessage(0)
                        return
                    }
                    imageView.setImageBitmap(bitmapCopy)
                    view.visibility = View.VISIBLE
                    view.hasPaused = false
                    view.viewTrumpetQueueBinding.titleView.text = trumpetInfo.nickname
                    view.viewTrumpetQueueBinding.subtitleView.text = trumpetInfo.message
                    /**
                     * just set inner to start
                     */
                    view.queueHandler.postDelayed({ resetInnerPosition(view) }, 10)
                    dataSource.close()
                }
            }

            private fun resetInnerPosition(view: TrumpetQueueView) {
                view.viewTrumpetQueueBinding.rightLayout.x = view.innerStart.toFloat()
                view.startOuterAnimation()
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                dataSource.close()
                // A failed load takes the no-bitmap path, which skips to the next item.
                post { onBitmapReady(dataSource, null, this@TrumpetQueueView, trumpetInfo) }
            }
        }, CallerThreadExecutor.getInstance())
    }

    /**
     * Paired with unregister in stop, so events reach enqueue only between start and stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        registerIfNeeded(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        unregister(this)
        // An item already mid-slide keeps going; at its end, poll returns null and the handler
        // finds no head to show.
        queueHandler.queue.clear()
        queueHandler.removeMessages(0)
    }

    /**
     * Returning true sends every touch to this view instead of its children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    init {
        visibility = INVISIBLE
    }
}
