/*
 * Declares a source whose suspending collect hands T values to a collector.
 */
package unnamed

public interface Flow<out T> {
    public suspend fun collect(collector: FlowCollector2<T>)
}
