package unnamed

internal open class ThrowableSuppressor : BaseSuppressor() {
    /**
     * Attaches exception to cause; addSuppressed throws if both are the same object.
     */
    override fun suppress(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
