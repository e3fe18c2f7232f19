/*
 * Tracking scope with a lifetime that also launches loading blocks and returns their result.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart

interface XTrackableLifetimedLoading : XTrackableLoading, XTrackableLifetimed {
    fun <T> launchLoading(
        start: CoroutineStart,
        block: suspend ForbidLive.() -> T,
    ): T
}
