/*
 * Extends the launcher pattern to five loading properties. invoke casts its argument to
 * XTrackableLifetimedLoading and reads each property's loaded value through it, first to fifth. It
 * then hands the five values to the suspend function inside launchLoading, using the stored start
 * mode, and returns what launchLoading gives back.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed

/**
 * Constructor order is five properties, then the function, then the start mode, as in
 * CombineLoadingLaunch4.
 */
private class CombineLoadingLaunch5<A, B, C, D, E, R>(
        private val firstProperty: Property<LoadingValue<A>>,
        private val secondProperty: Property<LoadingValue<B>>,
        private val thirdProperty: Property<LoadingValue<C>>,
        private val fourthProperty: Property<LoadingValue<D>>,
        private val fifthProperty: Property<LoadingValue<E>>,
        private val function: suspend Lifetimed.(A, B, C, D, E) -> R,
        private val start: CoroutineStart
) : (Any) -> R {
    /**
     * The argument must be an XTrackableLifetimedLoading; any other type makes the cast throw
     * ClassCastException.
     */
    override fun invoke(it: Any): R {
        val loadable = it as XTrackableLifetimedLoading
        val firstValue = loadable.readLoadedValue(firstProperty)
        val secondValue = loadable.readLoadedValue(secondProperty)
        val thirdValue = loadable.readLoadedValue(thirdProperty)
        val fourthValue = loadable.readLoadedValue(fourthProperty)
        val fifthValue = loadable.readLoadedValue(fifthProperty)
        // The function is called with the loadable as receiver, so it can use that receiver's
        // lifetime.
        return loadable.launchLoading(start) {
            loadable.function(firstValue, secondValue, thirdValue, fourthValue, fifthValue)
        }
    }
}
