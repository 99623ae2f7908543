/*
 * Base for analytics SDK providers. Any privacy-agreement update registers the provider in
 * ModuleRegistry under getModuleName(), and subclasses supply event and exception recording.
 */
package top.brimetor.base.analysis

import environment.AppEnvironment
import registry.ModuleRegistry
import top.brimetor.App
import top.brimetor.base.privacy.PrivacyInitiator

/**
 * 数据分析SDK抽象
 **/
abstract class AnalysisProvider : PrivacyInitiator {

    /**
     * Registers whether agree is true or false.
     */
    override fun updatePrivacyAgreement(app: App, agree: Boolean) {
        ModuleRegistry.instance.register(getModuleName(), this)
    }

    abstract fun getModuleName(): String

    abstract fun recordEvent(app: AppEnvironment, name: String, event: Map<String, String>?)
    abstract fun recordException(app: AppEnvironment, exception: String)

    override val order: Int
        get() = 100
}
