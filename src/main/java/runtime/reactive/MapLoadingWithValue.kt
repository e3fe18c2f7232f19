/*
 * Does the same with one captured value; MapLoadingOuter builds it with the property's
 * already-read loaded value.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

internal class MapLoadingWithValue(private val function: suspend Lifetimed.(Any?) -> Any?, private val loading: XTrackableLifetimedLoading, private val value: Any?): suspend (ForbidLive) -> Any? {
    override suspend fun invoke(it: ForbidLive): Any? = function(loading, value)
}
