/*
 * Calendar event kinds, each with three flags that default to all-day, non-recurring and not
 * visible. Every constant here ends up all-day.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class CalendarEventKind(val allDay: Boolean = true, val recurring: Boolean = false, val visible: Boolean = false) : OrderedEnum {
    Absence,
    Birthday,
    MembershipEvent(recurring = true, allDay = true),

    Meeting(allDay = true, recurring = true, visible = true),
    PublicHoliday(allDay = true, recurring = true, visible = true),
    WorkingDays;
}
