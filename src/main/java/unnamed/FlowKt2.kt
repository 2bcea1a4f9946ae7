package unnamed

/**
 * Wraps [block] in a [SafeFlow].
 */
fun <T> flow(block: suspend FlowCollector2<T>.() -> Unit): Flow<T> =
    SafeFlow(block)
