/*
 * A lifetime-and-value callback that wraps the value in a PropertyKtMapMutableSubscribeInner and
 * hands it to forEachLifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

internal class PropertyKtMapMutableSubscribeOuter : Function2<Lifetime, Any?, Unit> {
    override operator fun invoke(lifetime: Lifetime, value: Any?) {
        val source: Source<Any?>? = null

        source!!.forEachLifetime(lifetime, PropertyKtMapMutableSubscribeInner(value))
        throw NullPointerException()
    }
}
