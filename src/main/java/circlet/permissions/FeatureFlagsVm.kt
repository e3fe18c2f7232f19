package circlet.permissions

import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.PropertyImpl

interface FeatureFlagsVm : FeatureFlagsProvider {
    enum class Origin {
        PERSISTENCE,
        SERVER,
    }

    /**
     * Origin records whether the flags were restored from persistence or fetched from the server.
     */
    data class State(val origin: Origin, val flags: List<String>)

    override val flagsProperty : PropertyImpl<State?>
    suspend fun loadFlags(lifetime: Lifetime)
}
