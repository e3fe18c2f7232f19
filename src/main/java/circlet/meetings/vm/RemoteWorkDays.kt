/*
 * Takes working-day records, the since/till range, the calendar view and the profile timezone, and
 * is typed to return a nullable daily events view model.
 */
package circlet.meetings.vm

import circlet.client.api.td.TD_WorkingDays
import circlet.common.calendar.CalendarDailyEventsVm
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.settings.CalendarViewSetting
import libraries.coroutines.extra.Lifetimed

internal fun Lifetimed.remoteWorkDays(sinceTill: Pair<KotlinXDate, KotlinXDate>, workingHours: List<TD_WorkingDays>, view: CalendarViewSetting, profileTimezone: ATimeZone): CalendarDailyEventsVm? {
    val (since, till) = sinceTill
    TODO()
}
