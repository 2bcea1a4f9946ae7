/*
 * Supplies a ThreadLocalRandomSource wherever the platform's default Random is requested.
 */
package unnamed

import kotlin.random.Random

internal open class RandomStrategy : ThrowableSuppressor() {
    override fun defaultPlatformRandom(): Random = ThreadLocalRandomSource()
}
