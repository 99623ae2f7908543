/*
 * Process-wide holder of two string state flows, both starting empty. It is created lazily on
 * first access to instance, and every caller shares that one instance.
 */
package com.fenlavo.near.utils

import kotlinx.coroutines.flow.MutableStateFlow

class AppStateFlow private constructor() {
    val stateFlow = MutableStateFlow<String>("")

    val messageFlow = MutableStateFlow<String>("")

    companion object {
        private val instanceLazy = lazy {
            AppStateFlow()
        }
        val instance: AppStateFlow by instanceLazy
    }
}
