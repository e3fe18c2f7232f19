/*
 * Suspending callable that, given a meeting and its view model, yields a list of member profile
 * references.
 */
package circlet.meetings.vm

import circlet.client.api.TD_MemberProfile
import circlet.meetings.DTO_Meeting
import circlet.platform.api.Ref

internal class ProfilesAndTeamMembers(
    private val meeting: DTO_Meeting,
    private val viewModel: MeetingInstanceViewModel
)  {
    suspend operator fun invoke(): List<Ref<TD_MemberProfile>> {
        TODO()
    }
}
