/*
 * Key wrapping a name string, with equality and hashing based on that string alone.
 */
package keys

/**
 * 基于String构造Key
 *
 */
class StringKey internal constructor(override val value: String) : NamedKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A key of another NamedKey type with the same value is never equal.
        if (other !is StringKey) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString() = value
}
