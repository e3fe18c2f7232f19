/*
 * Lists the locations a member is at on a given date by combining absences that cover the date
 * with the member's profile locations. The record overload collects the locations. The reference
 * overload derives both records from the member ref, optionally batch-resolves them, and then
 * delegates.
 */
package circlet.meetings.vm

import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef

suspend fun computeUserLocationsOnDate(client: KCircletClient, absences: ProfileAbsencesRecord?, location: ProfileLocationsRecord?, date: KotlinXDate): List<Ref<TD_Location>> {
    val out = ArrayList<Ref<TD_Location>>()
    absences?.let {
        // Resolves all absence refs together before each one is resolved individually in the loop.
        client.arenaManager.resolveRefs(absences.absences)
        for (av in absences.absences) {
            val ar = av.resolveOrThrow()
            // Both bounds are inclusive, so an absence from day 3 till day 5 matches days 3, 4 and
            // 5; absences without a location add nothing.
            if (ar.since <= date && date <= ar.till) {
                val aloc = ar.location
                if (aloc != null) {
                    out.add(aloc)
                }
            }
        }
    }
    // Profile locations are appended after absence locations regardless of date, and duplicates
    // are kept.
    location?.let {
        val loc = location.locations
        if (loc != null) {
            for (l in loc) {
                out.add(l.location)
            }
        }
    }
    return out
}

suspend fun computeUserLocationsOnDate(client: KCircletClient, userRef: Ref<TD_MemberProfile>, date: KotlinXDate, resolveFirst: Boolean): List<Ref<TD_Location>> {
    val absencesRef = userRef.toExtRef<ProfileAbsencesRecord>()
    val userLocRef = userRef.toExtRef<ProfileLocationsRecord>()
    // With resolveFirst false, both records are resolved one by one without a prior batch request.
    if (resolveFirst) {
        client.arenaManager.resolveRefs(listOf(absencesRef, userLocRef))
    }

    val absencesRec = absencesRef.resolveOrThrow()
    val locationRec = userLocRef.resolveOrThrow()
    return computeUserLocationsOnDate(client, absencesRec, locationRec, date)
}
