/*
 * Finds the last element an arithmetic progression from a with step c reaches without passing b,
 * built on a mod that folds negative remainders into [0, b) for a positive divisor.
 */
package app.mathutil

internal fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

internal fun differenceModulo(a: Long, b: Long, c: Long): Long = mod(mod(a, c) - mod(b, c), c)

internal fun getProgressionLastElement(a: Int, b: Int, c: Int): Int =
    if (c > 0) {
        // Example: a=1, b=10, c=4 gives 10 - mod(2 - 1, 4) = 9, the last of 1, 5, 9.
        if (a >= b) b else b - differenceModulo(b, a, c)
    } else if (c < 0) {
        if (a <= b) b else b + differenceModulo(a, b, -c)
    } else {
        throw IllegalArgumentException("Step is zero.")
    }

internal fun getProgressionLastElement(a: Long, b: Long, c: Long): Long =
    if (c > 0) {
        if (a >= b) b else b - differenceModulo(b, a, c)
    } else if (c < 0) {
        if (a <= b) b else b + differenceModulo(a, b, -c)
    } else {
        throw IllegalArgumentException("Step is zero.")
    }

internal fun mod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

internal fun mod(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
