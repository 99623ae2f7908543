/*
 * Caches each KClass's name from KoinPlatformTools.getClassName in a shared map, and getSimpleName
 * computes and stores the name on a miss.
 */
package app.reflect

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools

/*
 * 类名缓存，避免每次获取类名的时候都需要解析一次名字
 */
internal val names: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

fun KClass<*>.getSimpleName() = names[this] ?: computeSimpleName()

fun KClass<*>.computeSimpleName(): String {
    val simpleName = KoinPlatformTools.getClassName(this)
    names[this] = simpleName
    return simpleName
}
