/*
 * Combines two loading properties into one result: each call reads both properties through the
 * given loading context, then runs the suspend mapping via launchLoading.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed

/**
 * Maps two loading values to a new loading value.
 *
 * @see [XTrackableLifetimedLoading]
 */
internal class MapLoading2<out A, out B, out R>(
    private val firstProperty: Property<LoadingValue<A>>,
    private val secondProperty: Property<LoadingValue<B>>,
    private val start: CoroutineStart,
    private val function: suspend Lifetimed.(value1: A, value2: B) -> R,
) : (XTrackableLifetimedLoading) -> R {
    override fun invoke(loading: XTrackableLifetimedLoading): R {
        // Both reads happen before launching, so the mapping lambda captures plain values, not
        // properties.
        val value1 = loading.readLoadedValue(firstProperty)
        val value2 = loading.readLoadedValue(secondProperty)

        return loading.launchLoading(start) { loading.function(value1, value2) }
    }
}
