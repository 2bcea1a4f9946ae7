/*
 * Iterates Long values from first by step, ending once a value equal to last has been returned.
 */
package unnamed

internal class LongProgressionIterator(first: Long, last: Long, private val step: Long) : LongIterator() {
    private val end: Long = last
    /**
     * Empty when first already lies beyond last in the step's direction.
     */
    private var hasMore: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasMore) first else last

    override fun hasNext(): Boolean = hasMore

    override fun nextLong(): Long {
        val value = next
        if (value == end) {
            if (!hasMore) throw kotlin.NoSuchElementException()
            hasMore = false
        }
        else {
            next += step
        }
        return value
    }
}
