/*
 * A two-value joining setting, NOBODY or EVERYONE, stored as an ordered enum.
 */
package circlet.common.meetings

import platform.db.annotations.OrderedEnum

enum class MeetingJoiningPreference: OrderedEnum {
    NOBODY,
    EVERYONE
}
