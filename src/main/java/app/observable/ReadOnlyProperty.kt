/*
 * Declares the getValue operator that lets an object act as a read-only property delegate.
 */
package app.observable

import kotlin.reflect.KProperty

interface ReadOnlyProperty<in T, out V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
