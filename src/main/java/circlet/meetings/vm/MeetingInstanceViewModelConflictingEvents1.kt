/*
 * Conflicting events source for a meeting, given invitation status, the event spec and an optional
 * organizer profile id; for any input it returns an empty list, so no conflicts are reported.
 */
package circlet.meetings.vm

import circlet.client.api.TD_MemberProfile
import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed

internal class MeetingInstanceViewModelConflictingEvents1(
    val model: MeetingInstanceViewModel,
    val profileRef: Ref<TD_MemberProfile>?
) : suspend (Lifetimed, Boolean, CalendarEventSpec, String?) -> List<Any> {
    override suspend fun invoke(
        lt: Lifetimed,
        isCurrentUserInvitedToMeeting: Boolean,
        event: CalendarEventSpec,
        localOrganizerProfileId: String?,
    ): List<Any> = emptyList()
}
