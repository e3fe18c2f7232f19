package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Builds a PropertyKtMapToSetCalculated for value and discards it.
 */
internal class PropertyKtMapToSubscribe : Function2<Lifetime, Any?, Unit> {
    override operator fun invoke(lifetime: Lifetime, value: Any?) {
        PropertyKtMapToSetCalculated(value)
        throw NullPointerException()
    }
}
