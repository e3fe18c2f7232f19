/*
 * Reduces per-key multimaps of absence records and public holidays to one chosen entry per key.
 * absencesLoading and holidaysLoading each call the matching compute extension with a null date,
 * then walk its entries and keep one value per key in a LinkedHashMap.
 */
package circlet.meetings.vm

import circlet.client.api.AbsenceRecord
import circlet.client.api.PublicHoliday
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import libraries.collections.MultiMap
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ProfileAbsencesAndHolidaysVM : Lifetimed {
    init {
        throw NullPointerException()
    }

    override val lifetime: Lifetime get() = throw NullPointerException()
}

suspend fun ProfileAbsencesAndHolidaysVM.computeAbsences(date: KotlinXDate?): MultiMap<Ref<TD_MemberProfile>, AbsenceRecord> {
    val locationsList = mutableSetOf<Any>()
    throw NullPointerException()
}

suspend fun ProfileAbsencesAndHolidaysVM.computeHolidays(date: KotlinXDate?): MultiMap<String, PublicHoliday> {
    throw NullPointerException()
}

suspend fun ProfileAbsencesAndHolidaysVM.absencesLoading(): Map<Ref<TD_MemberProfile>, AbsenceRecord> {
    val absencesLocations = computeAbsences(null)
    val absences = LinkedHashMap<Ref<TD_MemberProfile>, AbsenceRecord>()
    // A key whose collection is empty leaves out null and gets no entry; the LinkedHashMap keeps
    // the order in which the multimap yields its keys.
    for (e in absencesLocations) {
        // Prefer the first record that is not marked as available
        var out: AbsenceRecord? = null
        for (t in e.value) {
            // Once out holds an unavailable record it is never replaced, so [available A,
            // unavailable B, unavailable C] gives B; an all-available list keeps A.
            if (out == null || (out.available && !t.available)) {
                out = t
            }
        }
        if (out != null) {
            absences[e.key] = out
        }
    }
    return absences
}

suspend fun ProfileAbsencesAndHolidaysVM.holidaysLoading(): Map<String, PublicHoliday> {
    val holidaysLocations = computeHolidays(null)
    val holidays = LinkedHashMap<String, PublicHoliday>()
    for (e in holidaysLocations) {
        // Prefer the first holiday that is not recurring
        var out: PublicHoliday? = null
        for (t in e.value) {
            // Same rule as for absences: [recurring X, one-off Y, one-off Z] gives Y, and an
            // all-recurring list keeps its first holiday.
            if (out == null || (out.isRecurring && !t.isRecurring)) {
                out = t
            }
        }
        if (out != null) {
            holidays[e.key] = out
        }
    }
    return holidays
}
