/*
 * Holds a Koin instance and a private map from string keys to arbitrary objects.
 */
package app.di.scope

import org.koin.core.Koin

class ScopeInstances(private val _koin: Koin) {

    private val instances = hashMapOf<String, Any>()
}
