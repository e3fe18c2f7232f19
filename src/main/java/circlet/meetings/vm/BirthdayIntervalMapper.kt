/*
 * Turns a profile's stored birthday into busy calendar intervals for every matching day in a
 * requested date range. Dates in the range are matched against the birthday's day and month, and
 * each match becomes one birthday-typed interval. Each interval carries a fresh sensitive-data
 * record for that day.
 */
package circlet.meetings.vm

import circlet.client.api.BirthdayEvent
import circlet.client.api.CalendarEventType
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.TD_MemberWithTeam
import circlet.client.api.calendar.events.CalendarEventInterval
import circlet.client.api.calendar.events.CalendarEventIntervalImpl
import circlet.client.api.calendar.events.createBusySpec
import circlet.common.calendar.datesBetween
import circlet.platform.api.KotlinXDate
import circlet.platform.api.day
import circlet.platform.api.daysBetween
import circlet.platform.api.month
import libraries.coroutines.extra.Lifetimed

fun calcBirthdayInterval(
    lifetimed: Lifetimed,
    sinceTill: Pair<KotlinXDate, KotlinXDate>,
    sensitiveDataProperty: ProfileSensitiveDataRecord
): List<CalendarEventInterval> {
    val (since, till) = sinceTill
    // A profile with no birthday yields no intervals, so callers get an empty list rather than
    // null.
    val birthdayIntervalStartMonth = sensitiveDataProperty.birthday ?: return emptyList()
    val daysRange = datesBetween(since, till)
    // Only day and month are compared, so the birth year is ignored. A range that crosses a year
    // boundary can match twice, giving two intervals with the same id.
    val birthdaysInInterval = daysRange
        .filter { it.day == birthdayIntervalStartMonth.day && it.month == birthdayIntervalStartMonth.month }
        .map { date -> BirthdayEvent(profile = TD_MemberWithTeam(null, arrayOf()), birthday = date) }
        .flatMap { event -> listOfNotNull(event) }

    return birthdaysInInterval.map { event ->
        val sensitiveDataForDay = ProfileSensitiveDataRecord(
            profileId = event.profile.profile.id,
            birthday = event.birthday
        )

        // The span is the birthday's offset from the range start, as computed by daysBetween.
        val birthdayEventSpan = daysBetween(since, event.birthday)

        // The spec starts and ends on the birthday itself, so each interval covers a single day.
        val birthdayInterval = CalendarEventIntervalImpl(
            spec = createBusySpec(event.birthday, event.birthday),
            span = birthdayEventSpan,
            id = "${event.profile.profile.id}-birthday",
            type = CalendarEventType.birthday,
            sensitiveData = listOf(sensitiveDataForDay)
        )
        listOf(birthdayInterval)
    }.flatten()
}
