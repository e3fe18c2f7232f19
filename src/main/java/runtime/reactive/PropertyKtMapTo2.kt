package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Builds a PropertyKtMapTo21 for value and discards it.
 */
internal class PropertyKtMapTo2 : Function2<Lifetime, Any?, Unit> {
    override operator fun invoke(lifetime: Lifetime, value: Any?) {
        PropertyKtMapTo21(value)
        throw NullPointerException()
    }
}
