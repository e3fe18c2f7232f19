/*
 * Suspend callable bound to the instance view model that returns an empty list for any spec and
 * string.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarEventSpec

import libraries.coroutines.extra.Lifetimed

class LocalStartsLambda(private val model: MeetingInstanceViewModel) {
    suspend operator fun invoke(lifetimed: Lifetimed, spec: CalendarEventSpec, s: String): List<Any> {
        return emptyList()
    }
}
