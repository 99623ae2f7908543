/*
 * Creates StringKey instances from names, exposed to Java as KeyFactory2.of.
 */
@file:JvmName("KeyFactory2")

package keys

fun of(name: String): StringKey {
    return StringKey(name)
}
