/*
 * Nothing is cached: each collect runs block from its start, and exceptions thrown by block
 * propagate out of collect.
 */
package unnamed

/**
 * A cold [Flow]: each [collect] runs [block] with the collector as its receiver.
 */
internal class SafeFlow<T>(private val block: suspend FlowCollector2<T>.() -> Unit) : Flow<T> {
    override suspend fun collect(collector: FlowCollector2<T>) {
        collector.block()
    }
}
