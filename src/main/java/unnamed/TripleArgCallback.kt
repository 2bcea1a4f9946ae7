/*
 * Declares a Function<R> subtype, typed by three parameter types, with no members.
 */
package unnamed

interface TripleArgCallback<P1, P2, P3, R> : Function<R>
