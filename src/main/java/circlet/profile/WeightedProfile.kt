/*
 * Wraps a member profile and its optional project team participation as a sortable item keyed by
 * profile id.
 */
package circlet.profile

import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.TD_MemberProfile
import runtime.batchSource.SortableItem

data class WeightedProfile(
    val profile: TD_MemberProfile,
    val participation: ProjectTeamParticipation?

) : SortableItem {
    override val key: String
        get() = this.profile.id

    /**
     * Non-members get 0, guests 1, and everyone else 2, including a null participation.
     */
    override val priority: Int
        get() =
            when {
                profile.notAMember -> 0
                participation == ProjectTeamParticipation.GUEST -> 1
                else -> 2
            }
}
