/*
 * Routes log calls to either the added printers or Logcat. Every entry point funnels into print,
 * which splits a trailing Throwable from the args, formats the rest into the message and then
 * picks the output. Added printers replace Logcat entirely and receive the raw tag, which may be
 * null. The companion is the Logger, so Java callers reach it through instance or the static
 * methods.
 */
package unnamed

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's logger. Args fill the message's format specifiers; a trailing Throwable among them is
 * also handed on as the throwable. Each line goes to every printer added, or to Logcat while none
 * has been added.
 */
class Logger2 private constructor() {

    abstract class Printer {
        abstract fun log(level: Int, tag: String?, message: String, throwable: Throwable?)
    }

    companion object : Logger {
        /**
         * A copy-on-write list lets a printer be added from one thread while another thread is
         * iterating it in print.
         */
        private val printers = CopyOnWriteArrayList<Printer>()
        private val logcat: Logger3 = LogcatLogger()

        val instance get() = this

        @JvmStatic
        fun addPrinter(printer: Printer) {
            printers.add(printer)
        }

        @JvmStatic
        fun log(tag: String?, message: String?, vararg args: Any?) = print(Log.DEBUG, tag, message, args)

        @JvmStatic
        fun d(tag: String?, message: String?) = print(Log.DEBUG, tag, message, emptyArray())

        @JvmStatic
        fun i(tag: String?, message: String?) = print(Log.INFO, tag, message, emptyArray())

        @JvmStatic
        @JvmOverloads
        fun e(tag: String?, message: String?, throwable: Throwable? = null) =
            print(Log.ERROR, tag, message, listOfNotNull(throwable).toTypedArray())

        @JvmStatic
        override fun debug(tag: String?, message: String?, vararg args: Any?) = print(Log.DEBUG, tag, message, args)

        @JvmStatic
        override fun info(tag: String?, message: String?, vararg args: Any?) = print(Log.INFO, tag, message, args)

        @JvmStatic
        override fun warn(tag: String?, message: String?, vararg args: Any?) = print(Log.WARN, tag, message, args)

        @JvmStatic
        override fun error(tag: String?, message: String?, vararg args: Any?) = print(Log.ERROR, tag, message, args)

        private fun print(level: Int, tag: String?, message: String?, args: Array<out Any?>) {
            // Example: error("T", "got %d", 5, ex) gives throwable ex, formatArgs [5] and text
            // "got 5"; with no args the message is used as is, so a stray % in it does not throw.
            val throwable = args.lastOrNull() as? Throwable
            val formatArgs = if (throwable == null) args else args.copyOf(args.size - 1)
            // When formatArgs is non-empty, a message with more specifiers than args makes
            // String.format throw.
            val text = if (formatArgs.isEmpty()) message.orEmpty() else String.format(message.orEmpty(), *formatArgs)
            if (printers.isNotEmpty()) {
                printers.forEach { it.log(level, tag, text, throwable) }
                return
            }
            // A null tag is replaced only on the Logcat path.
            val logTag = tag ?: "Logger2"
            when (level) {
                // Only the error level passes the throwable to Logcat.
                Log.ERROR -> logcat.error(logTag, text, throwable)
                Log.WARN -> logcat.warn(logTag, text)
                Log.INFO -> logcat.info(logTag, text)
                else -> logcat.debug(logTag, text)
            }
        }
    }
}
