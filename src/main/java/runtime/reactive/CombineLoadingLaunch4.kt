/*
 * Combines four loading properties in the same way as the three-input launcher. It casts the
 * receiver to XTrackableLifetimedLoading, reads the four properties in order, then passes their
 * loaded values to the function inside launchLoading. The function runs with the loadable as its
 * Lifetimed receiver.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed

/**
 * Here the start mode comes last in the constructor, after the function, unlike CombineLoadingLaunch3.
 */
private class CombineLoadingLaunch4<A, B, C, D, R>(
        private val firstProperty: Property<LoadingValue<A>>,
        private val secondProperty: Property<LoadingValue<B>>,
        private val thirdProperty: Property<LoadingValue<C>>,
        private val fourthProperty: Property<LoadingValue<D>>,
        private val function: suspend Lifetimed.(A, B, C, D) -> R,
        private val start: CoroutineStart
) : (Any) -> R {
    override fun invoke(it: Any): R {
        val loadable = it as XTrackableLifetimedLoading
        val firstValue = loadable.readLoadedValue(firstProperty)
        val secondValue = loadable.readLoadedValue(secondProperty)
        val thirdValue = loadable.readLoadedValue(thirdProperty)
        val fourthValue = loadable.readLoadedValue(fourthProperty)
        // The values are read during invoke, before launchLoading runs, so the start mode controls
        // only when the function body runs, not when the inputs are read.
        return loadable.launchLoading(start) {
            loadable.function(firstValue, secondValue, thirdValue, fourthValue)
        }
    }
}
