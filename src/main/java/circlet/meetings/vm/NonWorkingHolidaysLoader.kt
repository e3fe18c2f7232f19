/*
 * Builds public-holiday intervals for the view model's since/till window. A public-holiday list
 * from the view model is used as is when present; a null list leads to the client instead. Records
 * are deduplicated by id and each is converted by holidayInterval, dropping those it returns null
 * for.
 */
package circlet.meetings.vm

import circlet.client.api.PublicHolidayRecord
import circlet.client.api.calendar.events.CalendarEventInterval
import circlet.client.api.calendar.events.holidayInterval
import circlet.client.api.impl.createPublicHolidays
import circlet.platform.api.KotlinXDate
import circlet.platform.api.daysBetween
import circlet.platform.client.KCircletClient
import runtime.reactive.XTrackableLifetimed

class NonWorkingHolidaysLoader(
    private val vm: ProfileCalendarVM,
    private val client: KCircletClient
) : suspend (XTrackableLifetimed) -> Array<CalendarEventInterval> {

    override suspend fun invoke(source: XTrackableLifetimed): Array<CalendarEventInterval> {

        val (since, till) = source.read<Pair<KotlinXDate, KotlinXDate>>(vm.sinceTill)

        val publicHolidaysSource = source.read<List<Any?>?>(vm.publicHolidaysSource)
        // Null means no list was supplied, not an empty one; an empty list yields an empty result.
        val publicHolidays = when (publicHolidaysSource) {
            null -> {
                client.api.createPublicHolidays()
                throw NullPointerException()
            }
            else -> publicHolidaysSource
        }

        // The day span passed to holidayInterval is clamped to at least 1, so since equal to till
        // still gives a one-day window.
        val publicHolidaysDates = publicHolidays
            .filterIsInstance<PublicHolidayRecord>()
            .distinctBy { it.id }
            .fold(mutableListOf<CalendarEventInterval>()) { res, record ->

                holidayInterval(record, since, maxOf(daysBetween(since, till), 1))
                    ?.let { interval ->
                        res.add(interval)
                    }

                // The fold returns the same list it started with, grown only by non-null
                // intervals.
                res
            }
            .toTypedArray()

        return publicHolidaysDates
    }
}
