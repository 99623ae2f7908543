/*
 * Contract for ordered startup components that initialize against App, follow the privacy
 * agreement flag and, by default, run in every process.
 */
package top.brimetor.base.privacy

import top.brimetor.App

interface PrivacyInitiator {
    val order: Int

    fun initialize(app: App)

    fun updatePrivacyAgreement(app: App, agree: Boolean)

    fun shouldInitialize(process: String, isMainProcess: Boolean): Boolean = true
}
