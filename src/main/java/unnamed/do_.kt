package unnamed

/**
 * Debug log for the video player's media loads (ExoMediaPlayer): its callers hand over only the
 * line, so every line goes out under one tag.
 */
object do_ {
    @JvmStatic
    fun 㓙(message: String?) = Logger2.d("ExoMediaPlayer", message)
}
