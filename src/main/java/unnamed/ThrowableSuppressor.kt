// PlatformImplementations is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.PlatformImplementations

internal open class ThrowableSuppressor : PlatformImplementations() {
    /**
     * Attaches exception to cause; addSuppressed throws if both are the same object.
     */
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
