/*
 * Extension helpers that key a scope by the receiver's simple class name and hash code, then look
 * it up or create it in the default Koin context.
 */
@file:JvmName("uf41_2")

package org.koin.core.component

import app.reflect.getSimpleName
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

fun <T : Any> T.ཁ(): String = "${this::class.getSimpleName()}@${hashCode()}"

fun <T : Any> T.ག(): TypeQualifier = TypeQualifier(this::class)

fun <T : uf40_2> T.`གྷ`(): Scope? = ཀ().getScopeOrNull(ཁ())

fun <T : uf40_2> T.ༀ(source: Any? = null): Scope =
    ཀ().createScope(ཁ(), ག(), source)
