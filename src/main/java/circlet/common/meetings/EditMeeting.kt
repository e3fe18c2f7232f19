/*
 * Defines Meeting.Edit, a global right for members and apps in the meetings group. Holding it also
 * grants ViewMeeting and EditMeetingRsvpStatus.
 */
package circlet.common.meetings

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightPropagation
import circlet.common.permissions.RightType

object EditMeeting: RightImpl(
        rightType = RightType.Global,
        key = "Meeting.Edit",
        title = "Update meetings",
        group = MeetingsRightGroup,
        flags = setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(ViewMeeting, EditMeetingRsvpStatus)
), GlobalRight {
    /**
     * Uses versioned propagation, as do ViewMeeting and EditMeetingRsvpStatus, the two rights it
     * grants.
     */
    override val propagation: RightPropagation = RightPropagation.Versioned()
}
