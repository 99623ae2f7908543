/*
 * Extends uf00_2 with ༀ, which each implementer must supply as a Scope.
 */
package org.koin.core.component

import org.koin.core.scope.Scope

interface uf40_2 : uf00_2 {

    fun ༀ(): Scope
}
