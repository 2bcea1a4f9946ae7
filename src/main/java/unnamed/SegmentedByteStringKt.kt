// directory and segments are internal to okio
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import okio.SegmentedByteString

/**
 * Searches pos + 1 among the first segments.size entries of directory; a miss becomes its
 * insertion point through inv().
 */
internal fun SegmentedByteString.segmentIndex(pos: Int): Int {
  return binarySearch(directory, pos + 1, 0, segments.size).let { if (it >= 0) it else it.inv() }
}

/**
 * Returns the match index, or -(insertion point) - 1 when value is absent.
 */
fun binarySearch(array: IntArray, value: Int, fromIndex: Int, toIndex: Int): Int {
  var low = fromIndex
  var high = toIndex - 1

  while (low <= high) {
    val mid = low + high ushr 1
    val midVal = array[mid]
    if (midVal < value) {
      low = mid + 1
    } else {
      if (midVal <= value) {
        return mid
      }

      high = mid - 1
    }
  }

  return -low - 1
}
