/*
 * Sorts AbsenceRecord items by since, newest first, by swapping the two arguments before
 * comparing.
 */
package circlet.absences

import circlet.client.api.AbsenceRecord

class AbsenceRecordByStartDescendingComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p1 as AbsenceRecord).since, (p0 as AbsenceRecord).since)
    }
}
