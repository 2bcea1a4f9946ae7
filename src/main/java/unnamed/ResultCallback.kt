/*
 * Both aliases name ResultCallback2, so a lambda written for either type fits the other.
 */
package unnamed

typealias ResultCallback<T> = ResultCallback2<T>

typealias ResponseCallback<T> = ResultCallback2<T>
