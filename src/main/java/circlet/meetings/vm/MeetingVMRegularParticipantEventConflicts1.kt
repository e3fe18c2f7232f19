/*
 * Loads conflicts between the participants' existing events and a recurring meeting from the
 * meeting service, unless the request is disabled. For all-day meetings it first adjusts the
 * conflict types to skip. It then validates both ends of the date range and sends profile and team
 * ids rather than full references.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarEventType
import circlet.common.calendar.formatRule
import circlet.meetings.EventParticipationConflicts
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.invalidateCache
import circlet.platform.api.validate

import libraries.coroutines.extra.Lifetimed

internal class MeetingVMRegularParticipantEventConflicts1(val enabled: Boolean?, val viewModel: MeetingVM, val title: KotlinXDate?) : suspend (
    Lifetimed,
    MeetingVM.TimezoneAndRecurrence,
    Pair<KotlinXDateTime, KotlinXDateTime>,
    MeetingVM.ParticipantData
) -> Any? {
    override suspend fun invoke(
        lt: Lifetimed,
        recurrence: MeetingVM.TimezoneAndRecurrence,
        dateRange: Pair<KotlinXDateTime, KotlinXDateTime>,
        participants: MeetingVM.ParticipantData
    ): Any? {
        // An explicit false returns a conflicts object holding two empty arrays and does not call
        // the service; null still fetches.
        if (enabled == false) return EventParticipationConflicts(emptyArray(), emptyArray())
        val conflictsToSkip =
            participants.conflictsToSkip.let {
                // For all-day meetings the skip list goes through h0 with
                // CalendarEventType.workingHours; other meetings keep it as given.
                if (recurrence.allDay) it.h0(CalendarEventType.workingHours)
                else it
            }
        val profiles = participants.profiles
        val teams = participants.teams
        val start = dateRange.first.validate()
        val end = dateRange.second.validate()
        val et = viewModel.meetingService.regularParticipantsEventConflicts(
            if (title == null) recurrence.recurrenceRule?.let(::formatRule) else null,
            recurrence.timezone.id,
            toRefIdArray(profiles),
            toRefIdArray(teams),
            start,
            end,
            conflictsToSkip.toTypedArray(),
            invalidateCache()
        )
        return et
    }
}
