/*
 * Holds a logging flag, false by default, and a Logger3, LogcatLogger by default; only this object
 * can change either.
 */
package unnamed

object LoggerHolder {

    var enabled = false
        private set

    var logger: Logger3 = LogcatLogger()
        private set
}
