/*
 * Predicate that tests a local record for AbsenceRecord; the local is null, so every event yields
 * false.
 */
package circlet.common.calendar

import circlet.client.api.AbsenceRecord

private class UpcomingAbsenceFilter {
    operator fun invoke(it: CalendarEventInstance): Boolean {
        val record: Any? = null
        return record is AbsenceRecord
    }
}
