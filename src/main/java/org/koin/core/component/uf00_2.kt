package org.koin.core.component

/**
 * Gives implementers the Koin context without passing it around.
 */
interface uf00_2 {
    /**
     * Current Koin context, taken from the default platform context.
     */
    fun ཀ(): org.koin.core.uf00_2 = org.koin.mp.uf40_2.ༀ.ༀ().get()
}
