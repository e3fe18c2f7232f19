/*
 * Tracks a member's active location and derives holiday date sets and working weekdays from it. On
 * init a coroutine resolves the profile's locations record and observes the first active location
 * in it. Each location update sets location, which re-fetches holidays through mapInit. The same
 * update walks up parent locations to find a workdays array, falling back to defaultSizes. All
 * subscriptions are bound to the given lifetime.
 */
package circlet.holidays

import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.PublicHolidayShort
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.defaultSizes
import circlet.client.api.impl.createPublicHolidays
import circlet.client.api.isLocationActive
import circlet.platform.api.Ref
import circlet.platform.api.weekdayOf
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchInLifetime
import runtime.batch.BatchInfo
import runtime.async.backoff
import runtime.defaultDispatcher
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.reactive.property.map
import runtime.reactive.property.mapInit

class WorkingDaysVm(val memberProfile: Ref<TD_MemberProfile>, val client: KCircletClient, override val lifetime: Lifetime) : Lifetimed {
    val location = PropertyImpl<TD_Location?>(null)

    /**
     * Starts as an empty list and stays empty while location is null; otherwise fetches holidays
     * for the location's id in one batch of 10 * 1024 items from offset "0".
     */
    private val holidays = mapInit(location, emptyList<PublicHolidayShort>()) { location ->
        location?.let {
            val batchInfo = BatchInfo("0", 10 * 1024)
            val response = client.api.createPublicHolidays().getHolidaysByCalendar(batchInfo, it.id)
            return@mapInit response?.items?.map { holiday -> PublicHolidayShort(holiday.date, holiday.isRecurring) } ?: emptyList()
        } ?: emptyList()
    }

    /**
     * Non-recurring holiday dates form nonWorkingDays, and the recurring ones go to workingDays
     * below, both recomputed whenever holidays changes.
     */
    val nonWorkingDays = map(holidays) { items -> items.filter { !it.isRecurring }.map { it.date }.toSet() }

    val workingDays = map(holidays) { items -> items.filter { it.isRecurring }.map { it.date }.toSet() }

    /**
     * Holds the defaultSizes weekdays until an observed location supplies its own workdays.
     */
    val workingWeekdays = PropertyImpl(defaultSizes.map { weekdayOf(it) })

    init {
        lifetime.launchInLifetime(defaultDispatcher) {
            backoff {
                val locationRecord = memberProfile.toExtRef(ProfileLocationsRecord::class).resolveOrFetch()
                val propertyLocation = locationRecord.property<ProfileLocationsRecord>(client)
                // The observer below is bound to lt, the lifetime forEachLifetime passes with each
                // locations record, not to the view model's lifetime.
                propertyLocation.forEachLifetime(lifetime) { lt, locationsRecord ->
                    locationsRecord.locations.firstOrNull { it.isLocationActive() }?.location?.let { locRef ->
                        val property = locRef.refProperty()
                        property?.observe({ locationVal: TD_Location ->
                            // calc working days:
                            location.value = locationVal
                            var sizes: Array<Int>? = null
                            var currentLocation: TD_Location? = locationVal
                            // For example, an office with null workdays under a parent that has
                            // workdays ends on the second pass with the parent's array. A chain
                            // with no workdays anywhere ends with currentLocation null.
                            while (sizes == null && currentLocation != null) {
                                sizes = currentLocation.workdays
                                if (sizes == null) {
                                    currentLocation = currentLocation.parent?.resolveOrThrow()
                                }
                            }
                            // Applies when no location in the parent chain defined workdays.
                            sizes = sizes ?: defaultSizes
                            workingWeekdays.value = sizes.map { weekdayOf(it) }
                        }, lt)
                    }
                }
            }
        }
    }
}
