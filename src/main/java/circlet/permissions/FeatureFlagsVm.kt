/*
 * Contract for a view model that exposes enabled feature flag names reactively and loads them. Its
 * State records whether the flags came from persistence or the server.
 */
package circlet.permissions

import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property

interface FeatureFlagsVm : FeatureFlagsProvider {
    enum class Origin {
        PERSISTENCE,
        SERVER,
    }

    data class State(val origin: Origin, val flags: List<String>)

    /**
     * The names of the enabled flags.
     */
    val flagsProperty : Property<List<String>>

    /**
     * Defaults to flagsProperty, so implementers only supply that property.
     */
    val enabledFlags: Property<List<String>> get() = flagsProperty
    suspend fun loadFlags(lifetime: Lifetime)
}
