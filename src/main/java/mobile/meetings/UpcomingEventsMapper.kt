/*
 * Maps a trackable lifetime to a list of upcoming events, returning an empty list for any input.
 */
package mobile.meetings

import runtime.reactive.XTrackableLifetimed

private class UpcomingEventsMapper : (XTrackableLifetimed) -> List<Any?> {
    override fun invoke(lifetimed: XTrackableLifetimed): List<Any?> {
        return emptyList()
    }
}
