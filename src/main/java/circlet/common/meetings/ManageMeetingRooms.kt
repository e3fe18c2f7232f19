package circlet.common.meetings

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

/**
 * No implications or custom propagation, unlike the Meeting.* rights.
 */
object ManageMeetingRooms : RightImpl(
    type = RightType.Global,
    code = "Meetings.ManageRooms",
    displayName = "Manage meeting conference rooms",
    groups = MeetingsRightGroup,
    allowedClients = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
