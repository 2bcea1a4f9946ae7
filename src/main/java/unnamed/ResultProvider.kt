/*
 * Declares a functional interface whose single invoke method yields a value of type R.
 */
package unnamed

fun interface ResultProvider<out R> : Function<R> {
    fun invoke(): R
}
