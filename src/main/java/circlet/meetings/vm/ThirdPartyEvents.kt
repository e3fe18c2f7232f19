/*
 * Passes the third-party event declarations, both ends of the since/till range and the calendar
 * view to collectIntervals, and returns the event instances it produces.
 */
package circlet.meetings.vm

import circlet.client.api.calendar.events.collectIntervals
import circlet.common.calendar.CalendarEventInstance
import circlet.platform.api.KotlinXDate
import circlet.platform.api.settings.CalendarViewSetting
import libraries.coroutines.extra.Lifetimed

internal fun Lifetimed.thirdPartyEvents(sinceTill: Pair<KotlinXDate, KotlinXDate>, thirdPartyEventObjects: List<CalendarEventDeclarationType>, view: CalendarViewSetting): List<CalendarEventInstance> {
    val (since, till) = sinceTill
    return collectIntervals(thirdPartyEventObjects, since, till, view)
}
