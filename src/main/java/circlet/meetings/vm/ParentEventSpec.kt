/*
 * Chooses the recurrence rule for a meeting instance from the meeting or its parent.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarEventSpec
import circlet.meetings.DTO_Meeting

import libraries.coroutines.extra.Lifetimed

internal object ParentEventSpec : ((Lifetimed, Boolean, DTO_Meeting?, DTO_Meeting?) -> CalendarEventSpec?) by { lt, isDetached, meeting, parentMeeting ->
    if (isDetached) {
        null
    } else {
        // The meeting's own rule wins. A null meeting or rule falls back to the parent's.
        meeting?.occurrenceRule ?: parentMeeting?.occurrenceRule
    }
}
