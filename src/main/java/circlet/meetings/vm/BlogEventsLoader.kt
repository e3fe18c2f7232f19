/*
 * Supplies the meetings shown for a profile. It reuses an already loaded event list when one is
 * present. Otherwise it fetches the calendar dates for the selected period and keeps only meetings
 * the profile attends. All reads go through the trackable, so the result follows changes to those
 * properties.
 */
package circlet.meetings.vm

import circlet.client.api.MeetingRecord
import circlet.client.api.impl.toCalendarService
import circlet.common.meetings.isAttending
import circlet.platform.api.KotlinXDate
import circlet.platform.api.plusDays
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed

suspend fun ProfileCalendarVM.loadBlogEvents(
    client: KCircletClient,
    trackable: XTrackableLifetimed,
    loadedEvents: Property<List<*>?>,
    selectedPeriod: Property<Pair<KotlinXDate, KotlinXDate>>,
    profileId: String
): List<MeetingRecord> = run {
    // Preloaded events are narrowed to MeetingRecord and deduplicated by id, keeping the first
    // occurrence. The attendance filter below is not applied on this branch.
    val interpreterInterval = trackable.read(loadedEvents)
    if (interpreterInterval != null) {
        interpreterInterval.filterIsInstance<MeetingRecord>().distinctBy { it.id }
    } else {
        val (since, till) = trackable.read(selectedPeriod)
        val calendar = client.apiService.toCalendarService()
        // The upper bound is pushed one day past till. For example, a till of March 31 requests
        // dates up to April 1.
        val calendarDates = calendar.getCalendarDates(since, till.plusDays(1))
        // Each date's meeting is read through its ref property, so the result depends on those
        // records too.
        val meetingRecords = calendarDates.map { trackable.read(it.refProperty()) }

        // A meeting is kept only if the given profile appears as a participant whose status counts
        // as attending.
        meetingRecords
            .filter { record ->
                record.participants.any { member ->
                    member.status.isAttending() && member.user.id == profileId
                }
            }
    }
}
