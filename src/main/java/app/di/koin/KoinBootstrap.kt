/*
 * Wraps Koin's default global context: one function loads an extra module into it, and the other
 * starts it by handing the KoinApplication receiver to a Callback1 declaration.
 */
package app.di.koin

import app.callback2.Callback1
import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.KoinApplication
import org.koin.mp.KoinPlatformTools

fun loadModule(module: ModuleBuilder) {
    KoinPlatformTools.defaultContext().loadKoinModules(
        module
    )
}

fun startKoin(appDeclaration: Callback1<in KoinApplication, Unit>): KoinApplication {
    return KoinPlatformTools.defaultContext().startKoin {
        appDeclaration.invoke(this)
    }
}
