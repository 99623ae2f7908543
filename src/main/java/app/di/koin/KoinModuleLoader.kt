/*
 * Abstracts a Koin container: fetching the running instance, loading a module with an
 * eager-creation flag that defaults to false, and starting it from a Callback1 declaration.
 */
package app.di.koin

import app.callback2.Callback1
import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.Koin
import org.koin.core.KoinApplication

interface KoinModuleLoader {
    fun get(): Koin
    fun loadModules(module: ModuleBuilder, createEagerInstances: Boolean = false)
    fun startKoin(appDeclaration: Callback1<in KoinApplication, Unit>): KoinApplication
}
