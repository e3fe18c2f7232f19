/*
 * Sorts items by their since value in ascending order; each item must be an AbsenceRecord, or the
 * cast throws ClassCastException.
 */
package circlet.absences

import circlet.client.api.AbsenceRecord

class AbsenceRecordByStartComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as AbsenceRecord).since, (p1 as AbsenceRecord).since)
    }
}
