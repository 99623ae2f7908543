@file:JvmName("uf41_2")

package org.koin.core.component

import app.reflect.getSimpleName
import keys.TypeKey
import org.koin.core.scope.Scope

/**
 * Scope id is the simple class name plus hash code, e.g. Foo@1234.
 */
fun <T : Any> T.ཁ(): String = "${this::class.getSimpleName()}@${hashCode()}"

fun <T : Any> T.ག(): TypeKey = TypeKey(this::class)

fun <T : uf40_2> T.`གྷ`(): Scope? = ཀ().ཇ(ཁ())

fun <T : uf40_2> T.ༀ(source: Any? = null): Scope =
    ཀ().ཀ(ཁ(), ག(), source)
