package circlet.meetings.vm

import circlet.platform.api.ARecord

/**
 * An answer to a meeting invitation: a member's (DTO_MeetingRSVP) or a room's (DTO_MeetingRoomRSVP).
 */
interface DTO_RsvpRecord : ARecord
