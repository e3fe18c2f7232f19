package circlet.meetings

import circlet.client.api.CalendarEventKind
import circlet.client.api.CalendarEventRef
import circlet.client.api.CalendarService
import circlet.client.api.MeetingRecord
import circlet.client.api.impl.createCalendarEvents
import circlet.client.api.impl.toCalendarService
import circlet.common.meetings.isAttending
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toKDateTime
import circlet.platform.api.toDate
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import runtime.batch.BatchInfo

//returns Meetings this profile is attending
suspend fun getMeetingRecordsForProfile(
    startDate: KotlinXDateTime,
    endDate: KotlinXDateTime,
    circletClient: KCircletClient,
    profileId: String
): List<MeetingRecord> {
    val calendarService = circletClient.apiService.toCalendarService()
    val batch = calendarService.getCalendarDates(startDate.toDate(), endDate.toDate())
    // Keeps a record only if this profile is among its participants with an attending status;
    // invited but not attending is dropped.
    return batch.map { it.resolveOrThrow() }.filter { it.participants.any { it.status.isAttending() && it.user.id == profileId } }
}

//returns meetings of this profile
suspend fun getMeetingsForProfile(
    startDate: KotlinXDateTime,
    endDate: KotlinXDateTime,
    circletClient: KCircletClient,
    profileId: String
): List<DTO_Meeting> {
    val calendarEvents = circletClient.apiService.createCalendarEvents()
    // A null start gives the first batch of up to 300 events; the call is made once, so later
    // events in the range are not returned.
    val batchInfo = BatchInfo(null, 300)
    val batch = calendarEvents.profileCalendarEvents(
        batchInfo,
        profileId,
        arrayOf(CalendarEventKind.Meeting),
        startDate.toKDateTime(),
        endDate.toKDateTime()
    )
    // Each resolved event is cast to DTO_Meeting; a resolved value of another type throws
    // ClassCastException.
    return batch.items.map { it.ref.resolveOrThrow() as DTO_Meeting }
}

//returns a list of available events(aka meetings) around this location
//todo find out how we can do this, this is a placeholder
suspend fun getMeetingsForLocation(): Iterable<CalendarEventRef> {
    val bs: CalendarService? = null
    bs!!
    return emptyList()
}
//returns a list of available events(aka meetings) around all team locations
//todo find out how we can do this, this is a placeholder
suspend fun getMeetingsForTeam(): Iterable<CalendarEventRef> {
    val bs: CalendarService? = null
    bs!!
    return emptyList()
}
