/*
 * Returns the meeting's occurrence rule as its calendar spec, or null when the meeting is absent
 * or all-day.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarEventSpec
import circlet.meetings.DTO_Meeting

import libraries.coroutines.extra.Lifetimed

class LastEventSpecMapper() {
    operator fun invoke(lifetimed: Lifetimed, meeting: DTO_Meeting?): CalendarEventSpec? {
        return meeting?.takeIf { !it.allDay }?.occurrenceRule
    }
}
