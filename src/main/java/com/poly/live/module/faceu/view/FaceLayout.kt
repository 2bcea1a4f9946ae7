/*
 * Keeps a swipe stack of at most two anchor cards, fed from a queue of pending anchors, and
 * reports stack changes through Callback2. Anchors from addAnchors wait in pendingItems until
 * fillViews turns them into FaceItemView children; removing the top card refills the stack first,
 * then trackEvent rebinds the player to the new top card. billingLocked, set by stopAllFaces and
 * cleared by clearBillingLock, stops a cancelled card from triggering tracking or a reload.
 * setPlayer must be called before any card is tracked, because the top card is bound to the player
 * with a non-null assertion.
 */
package com.poly.live.module.faceu.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.poly.live.data.model.faceu.UserClickLikeResponse
import com.poly.live.data.model.match.MatchAnchorItem
import com.poly.live.module.billing.vip.PolyVipSubActivity
import com.poly.live.module.faceu.FaceVipDialog
import com.poly.live.module.faceu.FaceuViewModel
import com.poly.live.module.faceu.player.ShowVideoWrapPlayer
import com.poly.live.module.ui.dialog.RatingDialog
import com.poly.live.widget.AutoSwipeLayout
import java.util.Calendar
import java.util.LinkedList
import java.util.Queue
import unnamed.PreferenceStore

class FaceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoSwipeLayout(context, attrs), FaceItemView.LikeCallback {

    private var callback: Callback2? = null
    private var faceViewModel: FaceuViewModel? = null
    private var player: ShowVideoWrapPlayer? = null
    /**
     * Anchors not yet shown as cards, in arrival order; removeAllViews empties it.
     */
    private val pendingItems: Queue<MatchAnchorItem> = LinkedList()
    /**
     * One set shared by every card this layout creates.
     */
    private val playedUrls: MutableSet<String> = HashSet()

    private var inVideoChat = false
    /**
     * Counts every trackEvent call and is never reset, so once it reaches 15 each later call
     * checks again whether to show the rating dialog.
     */
    private var ratingCounter = 0
    private var billingLocked = false
    private var vipDialog: FaceVipDialog? = null

    fun setCallback(callback: Callback2?) {
        this.callback = callback
    }

    fun setFaceViewModel(faceViewModel: FaceuViewModel?) {
        this.faceViewModel = faceViewModel
    }

    fun setInVideoChat(inVideoChat: Boolean) {
        this.inVideoChat = inVideoChat
    }

    fun setPlayer(player: ShowVideoWrapPlayer?) {
        this.player = player
    }

    fun setInBilling(inBilling: Boolean) {
    }

    private fun fillViews() {
        // Children are capped at two, so the rest of the queue waits until a card is removed.
        while (getChildCount() < 2 && !pendingItems.isEmpty()) {
            val next = pendingItems.remove()
            val createFaceView = createFaceView(next)
            addSwipeView(createFaceView)
        }
    }

    private fun createFaceView(matchAnchorItem: MatchAnchorItem): View = FaceItemView(getContext()).apply {
        setMatchAnchorItem(matchAnchorItem)
        setFaceViewModel(this@FaceLayout.faceViewModel)
        setPlayedUrl(this@FaceLayout.playedUrls)
        setCallback(this@FaceLayout)
    }

    private fun updateTopView() {
        val topView = topView as FaceItemView?
        topView?.let {
            // A VIP anchor on top makes the callback get onViewRemoved 300 ms later.
            if (callback != null && it.isVipAnchor()) {
                this.postDelayed({ callback?.onViewRemoved() }, 300L)
            }
            it.bindVideoPlayer(player!!)
        }
    }

    private fun dismissVipDialog() {
        vipDialog?.let {
            it.dismiss()
            vipDialog = null
        }
    }


    private fun clearViews() {
        for (i in 0 until getChildCount()) {
            (getChildAt(i) as FaceItemView).onLeave()
        }
        removeAllViews()
        dismissVipDialog()
    }

    override fun removeAllViews() {
        pendingItems.clear()
        // Recorded before the removal, so onAllViewsRemoved fires only when the stack actually
        // went from some cards to none, never on an already empty layout.
        val childHasDeleted = getChildCount() > 0
        super.removeAllViews()
        if (childHasDeleted && getChildCount() == 0) {
            callback?.onAllViewsRemoved()
        }
    }

    override fun onLikeSuccess(
        item: MatchAnchorItem?,
        response: UserClickLikeResponse?
    ) {
        inVideoChat = true
        callback?.onLike(item, response)
    }

    fun stopAllFaces() {
        billingLocked = true
        clearViews()
    }

    private fun onVipDialogClick(v: View) {
        onRetry()
    }

    private fun resetBilling() {
        setInBilling(false)
    }

    override fun onRetry() {
        PolyVipSubActivity.launch(context, "on_cam")
        postDelayed({ resetBilling() }, 1000)
    }

    override fun onNoVideo() {
        vipDialog?.let {
            if (it.isShowing()) {
                return
            }
        }
        // The dialog appears at most once per day of the year, and that day is saved before it is
        // shown. For example, if 45 is stored and today is day 46, 46 is saved and the dialog
        // appears; a second call on day 46 shows nothing.
        try {
            val tag = PreferenceStore.getInstance().getInt("face_vip_dialog_show_day")
            val instance = Calendar.getInstance()
            instance.setTimeInMillis(System.currentTimeMillis())
            val day = instance[Calendar.DAY_OF_YEAR]
            if (day != tag) {
                PreferenceStore.getInstance().putInt("face_vip_dialog_show_day", day)
                dismissVipDialog()
                vipDialog = FaceVipDialog(context)
                vipDialog?.let {
                    it.setConfirmListener(View.OnClickListener { v -> onVipDialogClick(v) })
                    it.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearBillingLock() {
        this.billingLocked = false
    }

    override fun onCancel() {
        callback?.onSwipeFinished()
        removeTopView()
        // Example: with 1 pending and 2 cards, removeTopView cannot refill a full stack and leaves
        // 1 card, so 1 + 1 = 2 and more anchors are requested.
        if (!billingLocked) {
            trackEvent("onFinish")
            // few anchors left: ask the view model for more
            if (pendingItems.size + getChildCount() <= 2) {
                faceViewModel?.loadAnchorList()
            }
        }
    }

    fun isInVideoChat() = inVideoChat

    fun finishVideoChat() {
        this.inVideoChat = false
        removeTopView()
        trackEvent("onVideoChatFinish")
    }

    fun addAnchors(list: List<MatchAnchorItem>?) {
        val viewsEmpty = getChildCount() == 0
        // If the stack is empty and no anchors arrive, the callback hears that all views are gone
        // rather than waiting forever.
        if (viewsEmpty && (list == null || list.isEmpty())) {
            callback?.onAllViewsRemoved()
            return
        }
        list?.let { pendingItems.addAll(it) }
        fillViews()
        // Tracking runs only when the stack was empty before this call, which binds the player to
        // the new first card.
        if (viewsEmpty) {
            trackEvent("addAnchors")
        }
    }

    override fun addSwipeView(view: View) {
        val hasChild = getChildCount() > 0
        super.addSwipeView(view)
        // onFirstViewAdded fires only on the change from zero children to some.
        if (hasChild == false && getChildCount() > 0) {
            callback?.onFirstViewAdded()
        }
    }

    fun trackEvent(tag: String) {
        ratingCounter++
        if (ratingCounter >= 15 && PreferenceStore.getInstance().getBoolean("rate_showed") == false) {
            RatingDialog().show(
                (getContext() as AppCompatActivity).getSupportFragmentManager(),
                "RatingDialog"
            )
        }
        updateTopView()
    }

    override fun removeTopView() {
        // The stack is refilled before the top is removed, so a queued anchor replaces the leaving
        // card and onAllViewsRemoved fires only when the queue is also empty.
        fillViews()
        val hasChild = getChildCount() > 0
        super.removeTopView()
        if (hasChild && getChildCount() == 0) {
            callback?.onAllViewsRemoved()
        }
    }

    interface Callback2 {
        fun onLike(item: MatchAnchorItem?, response: UserClickLikeResponse?)

        fun onFirstViewAdded()  // 添加第一个view
        fun onAllViewsRemoved()  // 移除所有view

        fun onSwipeFinished()

        fun onViewRemoved()
    }


}
