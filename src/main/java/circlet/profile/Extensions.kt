/*
 * Marks today as remote or not for a profile, using one large batch of its working-days records.
 * If a single-day record for today exists, its location for today's weekday is updated in place.
 * Otherwise a new single-day record is created, copying the spec of the narrowest record covering
 * today, or the default spec if none covers it. Both paths return early when today's weekday
 * already has the requested remote value.
 */
package circlet.profile

import circlet.client.api.ProfileIdentifier
import circlet.client.api.impl.createWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.WeekDayLocation
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.daysBetween
import circlet.platform.api.dayOfWeekOf
import circlet.platform.api.kotlinXDate
import circlet.platform.api.ofValue
import circlet.platform.api.today
import circlet.platform.client.KCircletClient
import runtime.batch.Batch
import runtime.batch.LARGE_BATCH
import runtime.batch.emptyBatch

/**
 * One batch of the profile's working-days records, each with its own date range.
 */
suspend fun KCircletClient.loadWorkingDaysBatch(id: ProfileIdentifier): Batch<TD_WorkingDays> {
    // The server pairs each record with its profile; only the records are kept.
    val batch = apiService.createWorkingDays().getProfileWorkingDays(id, LARGE_BATCH)
        ?: return emptyBatch()
    return Batch(batch.offset, batch.next, batch.items.map { it.workingDays })
}

suspend fun setRemoteForToday(client: KCircletClient, id: ProfileIdentifier.Id, remote: Boolean) {
    val batch = client.loadWorkingDaysBatch(id)

    // This is null when no single-day record for today exists, or when more than one does; either
    // case leads to creating a new record.
    val todayWorkingDays = batch.items.singleOrNull {
        it.startDate == it.endDate && it.startDate == today()
    }

    if (todayWorkingDays != null) {
        // A spec without a location for today's weekday gives null here, which never equals the
        // Boolean, so the update still runs.
        if (todayWorkingDays.workingDaysSpec.locations
                ?.singleOrNull { it.day == dayOfWeekOf(today()).number }
                ?.remote == remote
        ) return // already set

        val apiService = client.apiService
        val workingDaysService = apiService.createWorkingDays()
        workingDaysService.updateWorkingDays(
            id, todayWorkingDays.id, ofValue(today()), ofValue(today()),
            withLocations(todayWorkingDays.workingDaysSpec, listOf(WeekDayLocation(dayOfWeekOf(today()).number, remote)))
        )
    } else {
        // find date intervals suitable for today
        val now = today()
        val intervalsForToday = batch.items
            .filter { (it.startDate ?: now) <= now && now <= (it.endDate ?: now) }
        // Picks the shortest span. Missing dates become 1-1-1 and 9999-1-1, so open-ended records
        // lose to bounded ones; for example, a seven-day record wins over one with no end date.
        val closestInterval = intervalsForToday.minByOrNull {
            (it.startDate ?: kotlinXDate(1, 1, 1)).daysBetween(it.endDate ?: kotlinXDate(9999, 1, 1))
        } ?: defaultWorkingDays

        if (closestInterval.workingDaysSpec.locations
                ?.singleOrNull { it.day == dayOfWeekOf(today()).number }
                ?.remote == remote
        ) return // already set


        val apiService = client.apiService
        val workingDaysService = apiService.createWorkingDays()
        workingDaysService.createWorkingDays(
            id, today(), today(),
            withLocations(closestInterval.workingDaysSpec, listOf(WeekDayLocation(dayOfWeekOf(today()).number, remote)))
        )
    }
}


/**
 * A copy of the spec where the given weekday locations replace the ones of the same days; other
 * weekdays keep their own.
 */
private fun withLocations(spec: WorkingDaysSpec, locations: List<WeekDayLocation>): WorkingDaysSpec {
    // For example, with Mon and Tue locations plus a new Tue location, Mon is kept, the old Tue is
    // dropped and the new Tue is appended.
    val days = locations.map { it.day }.toSet()
    return spec.copy(locations = spec.locations.orEmpty().filter { it.day !in days } + locations)
}

/**
 * The fallback spec has no start or end date and uses the platform's default and extended working
 * days.
 */
val defaultWorkingDays = TD_WorkingDays(
    "DEFAULT_WORKING_DAYS", null, null,
    WorkingDaysSpec(emptyArray(), circlet.platform.api.defaultWorkingDays, circlet.platform.api.extendedWorkingDays, null)
)
