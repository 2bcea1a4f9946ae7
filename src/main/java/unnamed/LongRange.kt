// the constructor of LongProgression is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1) {

  override fun isEmpty(): Boolean = first > last

  /**
   * Empty ranges are all equal whatever their bounds, so hashCode gives -1 for every empty one.
   */
  override fun equals(other: Any?): Boolean {
    return other is LongRange && (isEmpty() && other.isEmpty() ||
        first == other.first && last == other.last)
  }

  override fun hashCode(): Int {
    return if (isEmpty()) -1 else (31 * (first xor first.ushr(32)) + (last xor last.ushr(32))).toInt()
  }

  override fun toString(): String = "$first..$last"

  companion object {

    init {
      // empty range (first > last), built at class load
      LongRange(1, 0)
    }
  }
}
