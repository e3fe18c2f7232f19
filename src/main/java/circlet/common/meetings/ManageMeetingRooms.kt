/*
 * Defines Meetings.ManageRooms, a global right for members and apps in the meetings group. It
 * passes no granted rights and does not override propagation.
 */
package circlet.common.meetings

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

object ManageMeetingRooms : RightImpl(
    rightType = RightType.Global,
    key = "Meetings.ManageRooms",
    title = "Manage meeting conference rooms",
    group = MeetingsRightGroup,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
