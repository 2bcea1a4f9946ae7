package unnamed

/**
 * select yields the Sequence for one index. Valid index ranges are left to implementers.
 */
interface IndexedSelector<T> : Sequence<T> {
  fun select(index: Int): Sequence<T>
}
