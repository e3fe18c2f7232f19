/*
 * Ignores the ForbidLive argument and calls the wrapped function with the loading context as
 * receiver and the two values captured at construction.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private class MapLoadingWithTwoValues(private val function: suspend Lifetimed.(Any?, Any?) -> Any?, private val loading: XTrackableLifetimedLoading, private val value: Any?, private val value2: Any?): suspend (ForbidLive) -> Any? {
    override suspend fun invoke(it: ForbidLive): Any? = function(loading, value, value2)
}
