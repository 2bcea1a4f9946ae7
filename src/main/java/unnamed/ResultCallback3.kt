/*
 * Single-argument callback returning R, convertible from a lambda because it is a fun interface.
 */
package unnamed

fun interface ResultCallback3<T, R> : Function<R> {
    operator fun invoke(p1: T): R
}
