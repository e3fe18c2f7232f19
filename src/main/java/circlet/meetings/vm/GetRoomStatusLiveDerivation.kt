/*
 * Yields no room-status map on any call and does not read the live context.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackable

internal class GetRoomStatusLiveDerivation: Function1<XTrackable, XMap<String, MeetingsEquipmentsStatus>?> {
    override fun invoke(live: XTrackable): XMap<String, MeetingsEquipmentsStatus>? {
        return null
    }
}
