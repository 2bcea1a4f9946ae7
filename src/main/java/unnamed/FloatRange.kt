/*
 * Holds a float interval from start to end, with value equality.
 */
package unnamed

/**
 * 一个浮点数值的范围，提供一些方法方便
 */
internal class FloatRange {
    private var start: Float = 0f
    private var end: Float = 0f


    /**
     * 是否为空
     */
    val isEmpty: Boolean
        get() = !(this.start <= this.end)

    /**
     * All empty ranges are equal to each other, and -1 is their shared hash.
     */
    override fun equals(other: Any?): Boolean {
        return other is FloatRange && (this.isEmpty && other.isEmpty || this.start == other.start && this.end == other.end)
    }

    override fun hashCode(): Int {
        return if (this.isEmpty) -1 else 31 * this.start.hashCode() + this.end.hashCode()
    }

    override fun toString(): String {
        return "$start..$end"
    }
}
