/*
 * Holds a path comparison's placeholder value and whether an empty configurable path segment
 * matched.
 */
package unnamed

data class PathCompareResult(
    val placeholderValue: String,

    val emptyConfigurablePathSegmentMatch: Boolean
) {
    override fun toString(): String {
        return "CompareResult(placeholderValue=$placeholderValue, isEmptyConfigurablePathSegmentMatch=$emptyConfigurablePathSegmentMatch)"
    }
}
