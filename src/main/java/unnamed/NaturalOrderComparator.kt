package unnamed

/**
 * Orders [Comparable] values by their natural order.
 */
object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    /**
     * Returns the ReverseOrderComparator singleton rather than a new wrapper.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return reverseOrder()
    }
}
