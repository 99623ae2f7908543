/*
 * Builds a Koin module by creating it with the given eager-start flag and running the declaration
 * block on it.
 */
package app.koin

import org.koin.core.module.Module as ModuleBuilder

fun createModule(
    createdAtStart:Boolean = false,
    moduleDeclaration: ModuleBuilder.() -> Unit
): ModuleBuilder {
    val module = ModuleBuilder(createdAtStart)
    module.moduleDeclaration()
    return module
}
