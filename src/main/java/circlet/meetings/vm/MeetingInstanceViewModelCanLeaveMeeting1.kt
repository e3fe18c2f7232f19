/*
 * Decides whether the current profile may leave a meeting, ruling out disqualifying cases before
 * requiring actual participation.
 */
package circlet.meetings.vm

import circlet.client.api.MeetingOrganizer
import circlet.client.api.TD_MemberProfile
import circlet.common.meetings.MeetingModificationPreference
import circlet.meetings.DTO_Meeting
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed

internal class MeetingInstanceViewModelCanLeaveMeeting1(val profileRef: Ref<TD_MemberProfile>?) :
    suspend (Lifetimed, DTO_Meeting, Boolean, Boolean) -> Boolean {
    override suspend fun invoke(
        l: Lifetimed,
        meeting: DTO_Meeting,
        isCurrentUserMeetingMember: Boolean,
        currentUserOrganizer: Boolean,
    ): Boolean {
        if (profileRef == null) return false
        // Disabled reminders or organizer status rule out leaving; a null reminder flag does not.
        if (meeting.reminderEnabled == false || currentUserOrganizer) return false
        // Under organizer-only modification, the profile that is the user organizer cannot leave.
        if (meeting.modificationPreference == MeetingModificationPreference.ORGANIZER &&
            (meeting.organizer as? MeetingOrganizer.User)?.profileRef?.id == profileRef.id
        ) {
            return false
        }

        // Requires both that the profile's id is among the meeting's profiles and that the
        // membership flag is set.
        return profileRef.id in meeting.profiles.map { it.id } && isCurrentUserMeetingMember
    }
}
