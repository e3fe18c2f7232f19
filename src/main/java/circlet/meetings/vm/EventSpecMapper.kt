/*
 * Returns the meeting's occurrence rule as-is; it is a companion function, not an operator.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

fun EventSpecMapper.Companion.invoke(meeting: DTO_Meeting) : CalendarOccurrenceRule = run {
    meeting.occurrenceRule
}
