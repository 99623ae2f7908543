/*
 * Returns a new, empty Koin ParametersHolder on each call.
 */
package app.di

import org.koin.core.parameter.ParametersHolder

object ApmConfigFactory {
    fun createConfig(): ParametersHolder {
        return ParametersHolder()
    }
}
