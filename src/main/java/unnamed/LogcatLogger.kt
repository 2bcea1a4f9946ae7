/*
 * Implements Logger3 by passing each call to the android.util.Log method of the matching level,
 * with tag and message unchanged.
 */
package unnamed

import android.util.Log

internal class LogcatLogger : Logger3 {
    override fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    /**
     * A null message or throwable goes straight to Log.e.
     */
    override fun error(tag: String, msg: String?, mThrowable: Throwable?) {
        Log.e(tag, msg, mThrowable)
    }

    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
