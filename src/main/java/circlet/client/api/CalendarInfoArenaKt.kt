/*
 * Defines the built-in personal calendar record and maps calendar records to identifiers.
 */
@file:JvmName("CalendarInfoArenaKt")

package circlet.client.api

import circlet.common.calendar.CalendarIdentifier

val personalCalendarInfo = CalendarInfo(
    "current-user",
    "My personal calendar",
    null,
    false,
    false,
    true,
    true,
    null,
    null,
    false,
    CalendarInfoArena.prefix
)

/**
 * The when branch compares with ==, so any record equal to personalCalendarInfo becomes
 * PersonalCalendar, and every other record becomes Id of its id.
 */
fun CalendarInfo.toCalendarIdentifier(): CalendarIdentifier = when (this) {
    personalCalendarInfo -> CalendarIdentifier.PersonalCalendar
    else -> CalendarIdentifier.Id(id)
}
