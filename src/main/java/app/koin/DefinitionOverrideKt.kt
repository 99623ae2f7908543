/*
 * Lets an existing Koin definition also be resolved by an extra type. The type is added to the
 * bean's secondary types, and the same factory is registered in the module under an index key
 * built from that type and the definition's qualifier and scope qualifier.
 */
package app.koin

import kotlin.reflect.KClass

import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.indexKey

inline fun <S : Any> KoinDefinition<out S>.replaceDefinition(
    clazz: KClass<S>
): KoinDefinition<out S> {
    val self = this

    // Appends without a duplicate check, so repeated calls add the type again.
    val clazzes = self.factory.beanDefinition.secondaryTypes + clazz
    self.factory.beanDefinition.secondaryTypes = clazzes

    val module = self.module

    val index =
        indexKey(
            clazz,
            self.factory.beanDefinition.qualifier,
            self.factory.beanDefinition.scopeQualifier
        )

    module.saveMapping(index, self.factory)

    return self
}
