package unnamed

/**
 * See the specification of corresponding overload of this function for details.
 */
public fun getProgressionLastElement(start: Int, endInclusive: Int, step: Int): Int = when {
    // With start >= endInclusive the range is empty or one element, and endInclusive is returned
    // as is. Example: start 0, end 10, step 3 gives 10 - ((10 mod 3 - 0 mod 3) mod 3) = 9.
    step > 0 -> if (start >= endInclusive) endInclusive else endInclusive - differenceModulo(
        endInclusive,
        start,
        step
    )
    // Mirror of the positive case, measured downward from start using -step.
    step < 0 -> if (start <= endInclusive) endInclusive else endInclusive + differenceModulo(
        start,
        endInclusive,
        -step
    )
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * Int twin of the Long version below; the result lies in 0 until c.
 */
private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod(mod(a, c) - mod(b, c), c)
}

/**
 * Calculates the final element of a (possibly empty) arithmetic progression with specified [start], [endInclusive] and [step].
 * Elements of such a progression are defined by formula `start + step * i` for non-negative `i`
 * which lie in the range `start..endInclusive`.
 *
 * @param step must be non-zero.
 *
 * @throws IllegalArgumentException if step is zero
 */
public fun getProgressionLastElement(start: Long, endInclusive: Long, step: Long): Long = when {
    step > 0 -> if (start >= endInclusive) endInclusive else endInclusive - differenceModulo(
        endInclusive,
        start,
        step
    )
    step < 0 -> if (start <= endInclusive) endInclusive else endInclusive + differenceModulo(
        start,
        endInclusive,
        -step
    )
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * Returns `a - b` if non-negative or `a - b + c` if negative.
 *
 * Note, though that `a` and `b` are not required to be positive,
 * the mathematical modulo should be used to calculate result and
 * `a - b + c` actually means `a - b + (if (b > a) c else 0)`.
 */
private fun differenceModulo(a: Long, b: Long, c: Long): Long {
    return mod(mod(a, c) - mod(b, c), c)
}

/**
 * Calculates the remainder of an integer division,
 * shifted by [y] when it is negative.
 */
private fun mod(x: Long, y: Long): Long {
    // Kotlin % keeps the sign of x, so -7 % 3 is -1, which is shifted to 2.
    val mod = x % y
    return if (mod >= 0) mod else mod + y
}

/**
 * Calculates the remainder of an integer division,
 * shifted by [y] when it is negative.
 */
private fun mod(x: Int, y: Int): Int {
    val mod = x % y
    return if (mod >= 0) mod else mod + y
}
