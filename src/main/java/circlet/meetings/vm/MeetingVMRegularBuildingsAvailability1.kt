/*
 * Supplies building availability segments for a recurring meeting. Unless disabled, it builds a
 * fetcher from the building data, date range, recurrence, title and skip count. It hands that
 * fetcher to launchStandalonePolling and returns the segments it gets back unchanged.
 */
package circlet.meetings.vm

import circlet.meetings.DataSegment
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime

import libraries.coroutines.extra.Lifetimed

internal class MeetingVMRegularBuildingsAvailability1(val enabled: Boolean?, val viewModel: MeetingVM, val title: KotlinXDate?) : suspend (
    Lifetimed,
    MeetingVM.BuildingParticipantData,
    Pair<KotlinXDateTime, KotlinXDateTime>,
    MeetingVM.TimezoneAndRecurrence,
    Int
) -> Any? {
    override suspend fun invoke(
        lt: Lifetimed,
        buildingData: MeetingVM.BuildingParticipantData,
        dateRange: Pair<KotlinXDateTime, KotlinXDateTime>,
        recurrence: MeetingVM.TimezoneAndRecurrence,
        skip: Int
    ): Array<DataSegment<*>> {
        // Only enabled == false short-circuits, with an empty array; null goes on to polling.
        if (enabled == false) return emptyArray()
        return launchStandalonePolling(
            viewModel, {
                // The error handler rethrows whatever it receives.
                throw it
            }, this@MeetingVMRegularBuildingsAvailability1.enabled, lt,
            MeetingVMRegularBuildingsAvailability11(viewModel, buildingData, dateRange, recurrence, title, skip)
        ) { _, segments -> segments }
    }
}
