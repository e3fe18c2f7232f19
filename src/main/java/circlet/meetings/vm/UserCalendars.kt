/*
 * Builds the calendar choices: the current user first, then one custom entry for each profile
 * calendar, in order.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarInfo
import libraries.coroutines.extra.Lifetimed

internal fun Lifetimed.userCalendars(profileCalendars: List<CalendarInfo>): List<TargetCalendar>
= listOf(TargetCalendar.CurrentUser) + profileCalendars.map { TargetCalendar.CustomUserCalendar(it) }
