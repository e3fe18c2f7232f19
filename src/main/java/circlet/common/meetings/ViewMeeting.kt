/*
 * Defines Meeting.View, a global right for members and apps. Both EditMeeting and
 * EditMeetingRsvpStatus grant it, and it passes no granted rights of its own.
 */
package circlet.common.meetings

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightPropagation
import circlet.common.permissions.RightType

object ViewMeeting: RightImpl(
        rightType = RightType.Global,
        key = "Meeting.View",
        title = "View meetings",
        group = MeetingsRightGroup,
        flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight {
    /**
     * Versioned propagation, matching the two rights that grant this one.
     */
    override val propagation: RightPropagation = RightPropagation.Versioned()
}
