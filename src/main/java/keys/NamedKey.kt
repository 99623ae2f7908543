/*
 * Contract for keys identified by a single string value.
 */
package keys

/**
 * 字符串类型的Key
 *
 */
interface NamedKey {
    val value: String
}
