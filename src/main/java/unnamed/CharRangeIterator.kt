/*
 * Walks chars from first to last by a signed step. It compares char codes and yields last exactly
 * once by clearing hasNext, not stepping past it.
 */
package unnamed

import java.util.NoSuchElementException

class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val finalElement = last.toInt()
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first.toInt() else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // For 'a'..'e' with step 2, it yields a, c, e and then stops.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
