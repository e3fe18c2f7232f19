/*
 * Maps joining preference, membership and link availability to how the conference link is
 * displayed.
 */
package circlet.meetings.vm

import circlet.common.meetings.MeetingJoiningPreference
import libraries.coroutines.extra.Lifetimed

internal object MeetingInstanceViewModelConferenceLinkState1 :
    (Lifetimed, MeetingJoiningPreference?, Boolean?, Boolean) -> ConferenceLinkState {
    override fun invoke(
        l: Lifetimed,
        meetingJoiningPreference: MeetingJoiningPreference?,
        isCurrentUserMeetingMember: Boolean?,
        isLinkEnabled: Boolean,
    ): ConferenceLinkState {
        // The link is visible if everyone may join or membership is definitely true; null
        // membership counts as not a member.
        val joinVisibilityPossible =
            meetingJoiningPreference == MeetingJoiningPreference.EVERYONE || isCurrentUserMeetingMember == true
        return when {
            joinVisibilityPossible.not() -> ConferenceLinkState.NotShown
            // Visible but disabled links show as Inactive.
            isLinkEnabled -> ConferenceLinkState.Enabled
            else -> ConferenceLinkState.Inactive
        }
    }
}
