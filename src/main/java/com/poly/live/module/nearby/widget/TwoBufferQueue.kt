/*
 * Hands out batches from the current buffer while refill writes into the other one. Draining the
 * current buffer flips currentIndex and calls onEmpty, which is the cue to refill. Both methods
 * synchronize on the queue, and onEmpty runs while that lock is held.
 */
package com.poly.live.module.nearby.widget

import android.util.SparseArray

/**
 * Serves items from one of two buffers while the other one is refilled;
 * switches buffers and notifies the listener once the current one runs empty.
 */
class TwoBufferQueue<K>(emptyListener: OnEmptyListener) {
    private val buffers: SparseArray<MutableList<K>> = SparseArray()
    /**
     * Stays -1 until the first refill; a poll in that state only calls onEmpty and returns an
     * empty list.
     */
    private var currentIndex: Int = -1
    private var callback: OnEmptyListener = emptyListener

    init {
        buffers.put(0, ArrayList())
        buffers.put(1, ArrayList())
    }

    fun poll(num: Int): MutableList<K> {
        synchronized(this) {
            if (currentIndex != -1) {
                var realNum = num
                val result = ArrayList<K>()
                // Clamps the batch to what is left: with 5 items, poll(3) returns 3, then the next
                // poll(3) returns 2 and flips buffers.
                if (realNum > buffers[currentIndex].size) {
                    realNum = buffers[currentIndex].size
                }

                if (realNum > 0) {
                    for (i in 0 until realNum) {
                        result.add(buffers[currentIndex][i])
                    }
                }

                if (realNum > 0) {
                    for (i in 0 until realNum) {
                        // Removes by equality; the first match is always at the front, which is
                        // where the copied items came from.
                        buffers[currentIndex].remove(result[i])
                    }
                }

                if (buffers[currentIndex].isEmpty()) {
                    currentIndex = if (currentIndex == 0) 1 else 0
                    callback.onEmpty()
                }

                return result
            } else {
                callback.onEmpty()
                return ArrayList()
            }
        }
    }

    fun refill(data: List<K>?) {
        synchronized(this) {
            if (currentIndex != -1) {
                // Writes to the buffer that is not being polled and replaces its contents; data
                // must not be null.
                if (currentIndex != 0) {
                    buffers[0].clear()
                    buffers[0].addAll(data!!)
                } else {
                    buffers[1].clear()
                    buffers[1].addAll(data!!)
                }
            } else {
                currentIndex = 0
                buffers[0].addAll(data!!)
            }
        }
    }

    interface OnEmptyListener {
        fun onEmpty()
    }
}
