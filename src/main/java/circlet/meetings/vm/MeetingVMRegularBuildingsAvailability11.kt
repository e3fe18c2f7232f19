/*
 * Performs one regular building availability request. Each invocation forwards the captured
 * buildings, validated date range, timezone, recurrence, participant ids, equipment filter and
 * rooms to the meeting service, then returns its answer. The Boolean argument decides whether an
 * invalidate-cache marker goes with the request.
 */
package circlet.meetings.vm

import circlet.common.calendar.formatRule
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.validate

internal class MeetingVMRegularBuildingsAvailability11(
    val viewModel: MeetingVM,
    val buildingData: MeetingVM.BuildingParticipantData,
    val dateRange: Pair<KotlinXDateTime, KotlinXDateTime>,
    val recurrence: MeetingVM.TimezoneAndRecurrence,
    val title: KotlinXDate?,
    val skip: Int
) :
    suspend (Boolean) -> Any {
    override suspend fun invoke(invalidateCache: Boolean): Any {
        val buildingDataBuildings = buildingData.buildings
        val meetingListStart1 = viewModel.meetingService.regularBuildingsAvailability(
            buildingDataBuildings.toTypedArray(),
            dateRange.first.validate(),
            dateRange.second.validate(),
            recurrence.timezone.id,
            if (title == null) recurrence.recurrenceRule?.let(::formatRule) else null,
            toRefIdArray(buildingData.profiles),
            toRefIdArray(buildingData.teams),
            buildingData.equipmentFilter.toTypedArray(),
            buildingData.rooms.toTypedArray(),
            if (invalidateCache) circlet.platform.api.invalidateCache() else null
        )
        return meetingListStart1
    }
}
