package circlet.meetings

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

/**
 * An arena of RSVP DTOs with prefix meet-rsvp_; it is the only arena here that sets a full-load
 * mode, and that mode is ALLOWED.
 */
object RMeetingRsvpArena : Arena<DTO_MeetingRSVP> {
    override val prefix: String = "meet-rsvp_"
    override val fullLoadMode = ArenaFullLoadMode.ALLOWED
    override val isSingle get() = false
}
