/*
 * Visibility choices for an event, including inheriting from the calendar.
 */
package circlet.common.meetings

import platform.db.annotations.OrderedEnum

enum class GoogleEventVisibility : OrderedEnum {
    PRIVATE,
    PUBLIC,
    INHERIT_FROM_CALENDAR
}
