package org.koin.core.component

/**
 * Gives implementers the Koin context without passing it around.
 */
interface uf00_2 {
    /**
     * Current Koin context, taken from the default platform context.
     */
    fun ཀ(): org.koin.core.Koin = org.koin.mp.KoinPlatformTools.defaultContext().get()
}
