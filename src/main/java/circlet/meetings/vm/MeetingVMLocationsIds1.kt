/*
 * Extracts conference room ids from a meeting's locations, dropping entries that name only a
 * building, and passes the resulting list through H0.
 */
package circlet.meetings.vm

import libraries.coroutines.extra.Lifetimed

internal class MeetingVMLocationsIds1: (Lifetimed, Array<MeetingLocation>) -> Any? {
    override fun invoke(lifetimed: Lifetimed, v: Array<MeetingLocation>): Any? {
        // mapNotNull drops the null building branches. For example, [PinnedConferenceRoom with id
        // r1, BareBuilding] yields [r1]. The when has no else, so a new MeetingLocation subtype
        // must be handled here or this stops compiling.
        return v.mapNotNull {
            when (it) {
                is MeetingLocation.PinnedConferenceRoom -> it.conferenceRoomId
                is MeetingLocation.UnpinnedConferenceRoom -> it.conferenceRoomId
                is MeetingLocation.BareConferenceRoom -> it.conferenceRoomId
                is MeetingLocation.FullyBookedBuilding -> null
                is MeetingLocation.BareBuilding -> null
            }
        }.H0()
    }
}
