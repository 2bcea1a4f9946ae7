/*
 * Lazily created shared registry. It broadcasts a root path to every listener and holds an integer
 * state; isReady is true only while that state equals 258.
 */
package com.poly.live.module.helper

class CallbackRegistry {
    val listeners: MutableList<Listener2> = ArrayList()
    private var state = 0

    fun notifyRootChanged(path: String) {
        if (listeners.isNotEmpty()) {
            for (listener in listeners) {
                listener!!.onRootChanged(path)
            }
        }
    }

    fun addListener(listener: Listener2?) {
        // Null and duplicate listeners are ignored, so each listener is notified once per
        // broadcast.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    val isReady: Boolean
        get() = state == 258

    fun setState(blurHelper: Int) {
        // The state changes only when BlurHelper reports support; otherwise it keeps its earlier
        // value, which starts at 0.
        if (BlurHelper.getInstance().isSupported()) {
            state = blurHelper
        }
    }

    fun removeListener(listener: Listener2) {
        if (listeners.indexOf(listener) != -1) {
            listeners.remove(listener)
        }
    }

    interface Listener2 {
        fun onRootChanged(root: String)
    }

    companion object {
        private var instance: CallbackRegistry? = null

        @JvmStatic
        fun getInstance(): CallbackRegistry {
            if (Companion.instance == null) {

                synchronized(CallbackRegistry::class.java){
                    if (Companion.instance == null) {
                        Companion.instance = CallbackRegistry()
                    }
                }

            }
            return Companion.instance!!
        }
    }
}
