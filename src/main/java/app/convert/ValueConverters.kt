/*
 * Safe casts from Any? that yield false or null instead of throwing on a type mismatch.
 */
package app.convert

/**
 *描述：类型转换
 */
/**
 * 获取Boolean
 */
fun Any?.asBoolean(): Boolean {
    return (this as? Boolean) == true
}

/**
 * 获取Int
 */
fun Any?.asInteger(): Int? {
    return (this as? Int)
}

/**
 * getString
 */
fun Any?.asString(): String? {
    return (this as? String)
}
