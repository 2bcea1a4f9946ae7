package unnamed

/**
 * A range of values of type `Double`.
 */
private class DoubleRange(start: Double, endInclusive: Double) {
    /**
     * A NaN bound makes the range empty because isEmpty tests !(start <= end). All empty ranges
     * compare equal and share hash code -1, so 2.0..1.0 equals 5.0..0.0.
     */
    private var _start: Double = start
    private var _endInclusive: Double = endInclusive


    /**
     * Checks whether the specified [other] object is equal to this range.
     * Two ranges are considered equal if both are empty or if both have equal start and end values.
     */
    override operator fun equals(other: Any?): Boolean =
        other is DoubleRange && (this.isEmpty() && other.isEmpty() ||
                _start == other._start && _endInclusive == other._endInclusive)

    /**
     * Returns a hash code value of this range.
     * For two ranges the hash code is the same if both are empty or if both have equal start and end values.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * _start.hashCode() + _endInclusive.hashCode())

    /**
     * Returns a string representation of this range.
     */
    override fun toString(): String = "$_start..$_endInclusive"

    /**
     * Checks whether the range is empty, i.e. its start is greater than its end.
     */
    fun isEmpty(): Boolean = !(_start <= _endInclusive)
}
