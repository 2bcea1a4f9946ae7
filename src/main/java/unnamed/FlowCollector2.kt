package unnamed

/**
 * A collector that receives the values emitted from a flow.
 */
public fun interface FlowCollector2<in T> {

    /**
     * Collect the [value] emitted from the flow.
     */
    public suspend fun emit(value: T)
}
