/*
 * Holds the pending TrumpetInfo items. On any message, the handler passes the head of the queue to
 * the view without removing it. The view is held weakly, so once it is collected, messages do
 * nothing.
 */
package com.poly.live.widget.notify

import android.os.Handler
import android.os.Message

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

class QueueHandler(trumpetQueueView: TrumpetQueueView) : Handler() {
    val queue: Queue<TrumpetInfo> = LinkedList()

    private val viewRef: WeakReference<TrumpetQueueView> = WeakReference(trumpetQueueView)
    override fun handleMessage(msg: Message) {
        val view = viewRef.get()
        if (view != null) {
            val trumpetInfo = queue.peek()
            if (trumpetInfo != null) {
                view.setGift(trumpetInfo)
            }
        }
    }
}
