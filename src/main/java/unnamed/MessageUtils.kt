/*
 * Recursive equality: lists compare element by element at any depth, and anything else, arrays
 * included, compares by equals.
 */
package unnamed

/**
 * Helper the wakelock_plus Pigeon messages share: equality of their list forms, element by element.
 */
object MessageUtils {
  fun deepEquals(a: Any?, b: Any?): Boolean {
    if (a is List<*> && b is List<*>) {
      return a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
    }
    return a == b
  }
}
