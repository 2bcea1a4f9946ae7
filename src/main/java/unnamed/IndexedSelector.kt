package unnamed

/**
 * select yields the Flow2 for one index. Valid index ranges are left to implementers.
 */
interface IndexedSelector<T> : Flow2<T> {
  fun select(index: Int): Flow2<T>
}
