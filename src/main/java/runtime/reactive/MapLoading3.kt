/*
 * Combines three loading properties: each invocation reads the first, second and third property in
 * that order through the loading context, then hands the captured values to the suspend mapping
 * inside launchLoading.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed

/**
 * Maps three loading values to a new loading value.
 *
 * @see [XTrackableLifetimedLoading]
 */
internal class MapLoading3<out A, out B, out C, out R>(
    private val firstProperty: Property<LoadingValue<A>>,
    private val secondProperty: Property<LoadingValue<B>>,
    private val thirdProperty: Property<LoadingValue<C>>,
    private val start: CoroutineStart,
    private val function: suspend Lifetimed.(value1: A, value2: B, value3: C) -> R,
) : (XTrackableLifetimedLoading) -> R {
    override fun invoke(loading: XTrackableLifetimedLoading): R {
        val value1 = loading.readLoadedValue(firstProperty)
        val value2 = loading.readLoadedValue(secondProperty)
        val value3 = loading.readLoadedValue(thirdProperty)

        // The loading context itself is the Lifetimed receiver of the mapping; start is passed
        // unchanged to launchLoading.
        return loading.launchLoading(start) { loading.function(value1, value2, value3) }
    }
}
