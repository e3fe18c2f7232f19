@file:JvmName("CalendarEventsUtilsKt")

package circlet.android.domain.teamdir

import circlet.meetings.getMeetingRecordsForProfile
import circlet.meetings.getMeetingsForProfile
import circlet.meetings.vm.MinutesOfDayRange
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.KCircletClient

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
