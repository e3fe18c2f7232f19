/*
 * Collects each calendar's presentable name and drops calendars whose name is null.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarInfo
import libraries.coroutines.extra.Lifetimed

internal fun Lifetimed.userCalendarsPresentableInfos(calendars : List<CalendarInfo>) : List<String?>{
    return calendars.mapNotNull { it.presentableName }
}
