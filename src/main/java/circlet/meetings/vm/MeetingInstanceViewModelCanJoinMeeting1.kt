/*
 * Decides whether the current user may join a meeting, combining meeting flags with membership and
 * availability inputs.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting
import libraries.coroutines.extra.Lifetimed

internal class MeetingInstanceViewModelCanJoinMeeting1 : suspend (Lifetimed, DTO_Meeting, Boolean?, Boolean) -> Boolean {
    override suspend fun invoke(
        l: Lifetimed,
        meeting: DTO_Meeting,
        isCurrentUserMeetingMember: Boolean?,
        isJoinAvailable: Boolean,
    ): Boolean {
        val externalOrigin = meeting.isExternalOrigin()
        // Membership must be exactly false, so null membership blocks joining; external-origin
        // meetings are never joinable.
        return meeting.notifiable && isCurrentUserMeetingMember == false && isJoinAvailable && !externalOrigin
    }
}
