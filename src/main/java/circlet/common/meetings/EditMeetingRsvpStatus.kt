/*
 * Defines Meeting.EditRsvp, a global right for members and apps. It grants ViewMeeting, and
 * EditMeeting grants it in turn.
 */
package circlet.common.meetings

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightPropagation
import circlet.common.permissions.RightType

object EditMeetingRsvpStatus: RightImpl(
        rightType = RightType.Global,
        key = "Meeting.EditRsvp",
        title = "Update meeting RSVP status",
        group = MeetingsRightGroup,
        flags = setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(ViewMeeting)
), GlobalRight {
    /**
     * Versioned propagation, like EditMeeting and ViewMeeting. ManageMeetings and
     * ManageMeetingRooms do not override this value.
     */
    override val propagation: RightPropagation = RightPropagation.Versioned()
}
