package unnamed

/**
 * A sequence that returns the values from the underlying [sequence] that are transformed by the [transformer] function.
 */
internal class TransformingSequence<T, R>
constructor(private val sequence: Sequence<T>, private val transformer: ResultCallback3<T, R>) : Sequence<R> {
    /**
     * Lazy: the transformer runs once per next() call, and hasNext never invokes it.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R>
    {
        val iterator = sequence.iterator()

        override fun next(): R {
            return transformer.invoke(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
