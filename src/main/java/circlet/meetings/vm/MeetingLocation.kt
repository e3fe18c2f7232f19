package circlet.meetings.vm

/**
 * Where a meeting takes place: a conference room (pinned to the meeting, unpinned, or bare), or a
 * building where no room is taken (fully booked, or bare).
 */
sealed class MeetingLocation {
    class PinnedConferenceRoom(val conferenceRoomId: String) : MeetingLocation()
    class UnpinnedConferenceRoom(val conferenceRoomId: String) : MeetingLocation()
    class BareConferenceRoom(val conferenceRoomId: String) : MeetingLocation()
    class FullyBookedBuilding : MeetingLocation()
    class BareBuilding : MeetingLocation()
}
