package circlet.meetings

import circlet.platform.api.Arena

/**
 * An arena of room RSVP DTOs whose keys start with meet-room-rsvp_; isSingle is false.
 */
object RMeetingRoomRsvpArena : Arena<DTO_MeetingRoomRSVP> {
    override val prefix: String = "meet-room-rsvp_"
    override val isSingle get() = false
}
