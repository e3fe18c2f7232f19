/*
 * Produces the working-day records for the profile calendar. If the view model already holds daily
 * events, each day is converted locally into a working-day record. Otherwise the records for the
 * since/till range are loaded from the working-days API for the view model's member.
 */
package circlet.meetings.vm

import circlet.client.api.getProfileIdentifier
import circlet.client.api.impl.createWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import kotlin.random.Random
import runtime.reactive.XTrackableLifetimed

internal suspend fun XTrackableLifetimed.workingHours(vm: ProfileCalendarVM, client: KCircletClient): List<TD_WorkingDays> {
    val dailyEvents = read(vm.allDailyEventsVm)
    return if (dailyEvents != null) {
        // Locally computed working days get a random id
        dailyEvents.days.map { workingDay ->
            TD_WorkingDays(
                id = Random.nextLong().toString(),
                dateStart = workingDay.dateStart,
                dateEnd = workingDay.dateEnd,
                days = workingDay.workingDaysSpec
            )
        }
    } else {
        // Tombstoned records are excluded from the request, and any record whose ref reads as null
        // is dropped.
        val (from, to) = read(vm.sinceTill)
        client.apiService.createWorkingDays().get(
            profile = getProfileIdentifier(vm.memberRef), from = from, to = to, tombstones = false
        )
            .map { read(it.refProperty()) }
            .filterNotNull()
            .toList()
    }
}
