package circlet.common.meetings

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

/**
 * Grants nothing else through implications; the code uses the "Meetings." prefix.
 */
object ManageMeetings : RightImpl(
    type = RightType.Global,
    code = "Meetings.Manage",
    displayName = "Manage meetings",
    groups = MeetingsRightGroup,
    allowedClients = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
