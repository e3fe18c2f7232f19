/*
 * Ignores both arguments and always returns null, so callers get no editable occurrence.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting
import circlet.platform.api.KotlinXDate

operator fun EditEventMapper.invoke(meeting: DTO_Meeting, targetDate: KotlinXDate,): CalendarEventOccurrence? {
        return null
}
