package unnamed

import kotlin.coroutines.Continuation

/**
 * Wraps [block] in a [SafeFlow].
 */
fun <T> flow(block: BinaryFunction<FlowCollector2<T>, Continuation<Unit>, Any?>): Flow<T> =
    SafeFlow(block)
