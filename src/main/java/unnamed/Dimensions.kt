/*
 * Reading width or height always throws NullPointerException.
 */
package unnamed

class Dimensions {
    val width: Int
        get() = throw NullPointerException()

    val height: Int
        get() = throw NullPointerException()

}
