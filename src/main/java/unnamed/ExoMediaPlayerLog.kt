/*
 * Forwards each message, null included, unchanged to Logger2.d with the fixed tag.
 */
package unnamed

/**
 * Debug log for the video player's media loads (ExoMediaPlayer): its callers hand over only the
 * line, so every line goes out under one tag.
 */
object ExoMediaPlayerLog {
    @JvmStatic
    fun d(message: String?) = Logger2.d("ExoMediaPlayer", message)
}
