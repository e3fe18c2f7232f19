/*
 * The shared group named Meetings, to which all five meeting rights shown belong.
 */
package circlet.common.meetings

import circlet.common.permissions.RightGroup

object MeetingsRightGroup : RightGroup("Meetings")
