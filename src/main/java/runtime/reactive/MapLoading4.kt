/*
 * Combines four loading properties: every invocation reads all four through the loading context
 * before anything is launched, then runs the suspend mapping over the captured values inside
 * launchLoading and returns its result.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed

/**
 * Maps four loading values to a new loading value.
 *
 * @see [XTrackableLifetimedLoading]
 */
internal class MapLoading4<out A, out B, out C, out D, out R>(
    private val firstProperty: Property<LoadingValue<A>>,
    private val secondProperty: Property<LoadingValue<B>>,
    private val thirdProperty: Property<LoadingValue<C>>,
    private val fourthProperty: Property<LoadingValue<D>>,
    private val start: CoroutineStart,
    private val function: suspend Lifetimed.(value1: A, value2: B, value3: C, value4: D) -> R,
) : (XTrackableLifetimedLoading) -> R {
    override fun invoke(loading: XTrackableLifetimedLoading): R {
        // Reads run in declaration order, so the values reach the mapping in the same order as
        // their properties.
        val value1 = loading.readLoadedValue(firstProperty)
        val value2 = loading.readLoadedValue(secondProperty)
        val value3 = loading.readLoadedValue(thirdProperty)
        val value4 = loading.readLoadedValue(fourthProperty)

        return loading.launchLoading(start) { loading.function(value1, value2, value3, value4) }
    }
}
