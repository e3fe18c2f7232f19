package circlet.common.meetings

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightPropagation
import circlet.common.permissions.RightType

/**
 * Implies ViewMeeting, so editing RSVP status always allows viewing.
 */
object EditMeetingRsvpStatus: RightImpl(
        type = RightType.Global,
        code = "Meeting.EditRsvp",
        displayName = "Update meeting RSVP status",
        groups = MeetingsRightGroup,
        allowedClients = setOf(RightFlags.Member, RightFlags.App),
        implications = listOf(ViewMeeting)
), GlobalRight {
    /**
     * Versioned propagation, matching EditMeeting and ViewMeeting.
     */
    override val propagation: RightPropagation = RightPropagation.Versioned()
}
