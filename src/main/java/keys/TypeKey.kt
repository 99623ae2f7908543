/*
 * Key made from a class, whose value is the getSimpleName result computed once at construction.
 */
package keys

import app.reflect.getSimpleName
import kotlin.reflect.KClass

/**
 * 基于类型创建的Key
 *
 */
class TypeKey internal constructor(val type: KClass<*>) : NamedKey {
    override val value: String = type.getSimpleName()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check keeps a StringKey with the same text unequal, while two KClass
        // objects with matching getSimpleName results are equal keys.
        if (other == null || TypeKey::class.java != other.javaClass) return false
        val otherKey: TypeKey = other as TypeKey
        if (value != otherKey.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString() = value
}
