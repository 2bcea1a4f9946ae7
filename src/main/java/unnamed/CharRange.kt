// the constructor of CharProgression is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1) {

    /**
     * Empty when first exceeds last; EMPTY is built as 1..0.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal to each other and hash to -1.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.code + last.code)
    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Char. */
        public val EMPTY: CharRange = CharRange(1.toChar(), 0.toChar())
    }
}
