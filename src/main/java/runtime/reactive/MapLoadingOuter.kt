/*
 * Reads the property's loaded value through the loading context, then launches a load with the
 * given coroutine start that applies the function to that value.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed

private class MapLoadingOuter(
        private val property: Property<LoadingValue<Any?>>,
        private val start: CoroutineStart,
        private val function: suspend Lifetimed.(Any?) -> Any?
) : (XTrackableLifetimedLoading) -> Any? {
    /**
     * The value is read when invoke runs, before launchLoading starts the coroutine.
     */
    override fun invoke(loading: XTrackableLifetimedLoading) = loading.launchLoading(
            start, MapLoadingWithValue(function, loading, loading.readLoadedValue(property)))
}
