/*
 * Four-level logging interface in which only error takes a nullable message and throwable.
 */
package unnamed

interface Logger3 {
    fun warn(tag: String, msg: String)
    fun error(tag: String, msg: String?, e: Throwable?)
    fun debug(tag: String, msg: String)
    fun info(tag: String, msg: String)
}
