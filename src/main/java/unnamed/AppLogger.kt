/*
 * Forwards tagged log messages to the logger held by LoggerHolder, and does nothing when
 * LoggerHolder.enabled is false or no logger is set. Each method checks the flag first, then reads
 * the logger once and calls it through a safe call, so a null logger is skipped quietly.
 */
package unnamed

object AppLogger {
    fun logVerbose(tag: String, msg: String) {
        if (!LoggerHolder.enabled) {
            return
        }
        val logger = LoggerHolder.logger
        logger?.error(tag, msg, null)
    }

    fun logInfo(tag: String, msg: String) {
        if (!LoggerHolder.enabled) {
            return
        }
        val logger = LoggerHolder.logger
        logger?.info(tag, msg)
    }

    fun logError(tag: String, msg: String, error: Throwable) {
        if (!LoggerHolder.enabled) {
            return
        }
        val logger = LoggerHolder.logger
        logger?.error(tag, msg, error)
    }

    fun logWarning(tag: String, msg: String) {
        if (!LoggerHolder.enabled) {
            return
        }
        val logger = LoggerHolder.logger
        logger?.debug(tag, msg)
    }

    fun logException(tag: String, error: Throwable) {
        if (!LoggerHolder.enabled) {
            return
        }
        val logger = LoggerHolder.logger
        // The exception's message may be null and is passed on as the message text unchanged.
        logger?.error(tag, error.message, error)
    }

    fun logDebug(tag: String, msg: String) {
        if (!LoggerHolder.enabled) {
            return
        }
        val logger = LoggerHolder.logger
        logger?.warn(tag, msg)
    }
}
