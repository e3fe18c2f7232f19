/*
 * Reads three loading properties through the tracking receiver passed to invoke, then starts the
 * suspend function on their loaded values with launchLoading and the stored start mode. The result
 * of launchLoading is returned as R.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed

private class CombineLoadingLaunch3<A, B, C, R>(
        private val firstProperty: Property<LoadingValue<A>>,
        private val secondProperty: Property<LoadingValue<B>>,
        private val thirdProperty: Property<LoadingValue<C>>,
        private val start: CoroutineStart,
        private val function: suspend Lifetimed.(A, B, C) -> R
) : (Any) -> R {
    override fun invoke(it: Any): R {
        val loadable = it as XTrackableLifetimedLoading
        val firstValue = loadable.readLoadedValue(firstProperty)
        val secondValue = loadable.readLoadedValue(secondProperty)
        val thirdValue = loadable.readLoadedValue(thirdProperty)
        // The block captures values read before the launch, so the coroutine works with plain
        // values rather than the properties themselves.
        return loadable.launchLoading(start) {
            loadable.function(firstValue, secondValue, thirdValue)
        }
    }
}
