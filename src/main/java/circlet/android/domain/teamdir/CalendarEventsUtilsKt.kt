@file:JvmName("CalendarEventsUtilsKt")

package circlet.android.domain.teamdir

import circlet.meetings.getMeetingRecordsForProfile
import circlet.meetings.getMeetingsForProfile
import circlet.meetings.vm.MeetingBlockVm
import circlet.meetings.vm.MinutesOfDayRange
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

private val minutesOfDayRange = MinutesOfDayRange()

/**
 * Thin pass-through to the shared meetings loader; start, end, client and filter go through
 * unchanged, as does the loader's result.
 */
suspend fun loadMeetings(start: KotlinXDateTime, end: KotlinXDateTime, client: KCircletClient, filter: String) =
    getMeetingsForProfile(start, end, client, filter)

/**
 * Same pass-through for meeting records.
 */
suspend fun loadMeetingRecords(
    start: KotlinXDateTime,
    end: KotlinXDateTime,
    client: KCircletClient,
    filter: String
) =
    getMeetingRecordsForProfile(start, end, client, filter)

/**
 * The meetings block of a member's profile: the member's meetings and meeting records, loaded
 * through the two pass-throughs above with the member id as their filter.
 */
fun createMeetingsVm(lifetime: Lifetime, client: KCircletClient, profileId: String): MeetingBlockVm =
    MeetingBlockVm(
        lifetime,
        meetingsFetcher = { from, to -> loadMeetings(from, to, client, profileId) },
        recordsFetcher = { from, to -> loadMeetingRecords(from, to, client, profileId) }
    )
