/*
 * Works out where a profile is located on each day. Absence intervals that carry a location are
 * expanded into one entry per day, and the profile's first saved location is fetched as the
 * default. The pair returned holds that default, or null, and the per-day map.
 */
package circlet.meetings.vm

import circlet.client.api.AbsenceRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.calendar.events.CalendarEventInterval
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.plusDays
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetimed

class PreferredLocationLoader(
    private val profileRef: Ref<TD_MemberProfile>
) :
    suspend (Lifetimed, List<CalendarEventInterval>) -> Pair<Ref<*>?, Map<KotlinXDate, Ref<*>>> {

    override suspend fun invoke(lt: Lifetimed, intervals: List<CalendarEventInterval>): Pair<Ref<*>?, Map<KotlinXDate, Ref<*>>> {
        // Only intervals whose first event object is an absence with a location contribute; other
        // intervals give no days.
        val absenceLocations = intervals
            .mapNotNull { interval ->
                val absence = interval.eventObjects.firstOrNull() as? AbsenceRecord
                val location = absence?.location

                if (absence != null && location != null) {
                    var fromDate = absence.since
                    val resultDates = mutableListOf<Pair<KotlinXDate, Ref<*>>>()
                    // Both ends are inclusive, so an absence from day 1 to day 3 adds three
                    // entries, and one whose since is after its till adds none.
                    while (fromDate <= absence.till) {
                        resultDates.add(fromDate to location)
                        fromDate = plusDays(fromDate, 1)
                    }

                    // After flattening, toMap keeps the last pair for a repeated day, so a later
                    // interval overrides an earlier one on overlapping days.
                    resultDates
                } else {
                    null
                }
            }
            .flatten()
            .toMap()

        // The profile ref is turned into a ref to its locations record, which resolveOrFetch gets
        // locally or from the server.
        val profileLocationRef = profileRef.toExtRef<ProfileLocationsRecord>()
        val location = profileLocationRef
            .resolveOrFetch()
            .locations
            .firstOrNull()

        // The default is null when the profile has no locations.
        return (location?.location to absenceLocations)
    }

}
