/*
 * Builds sprint filter view models for one project, starting from a fixed initial filter state.
 * Each create call makes new view models bound to the lifetime it is given. It maps the member
 * profile to a principal, loads the project's used issue statuses and creates a tag model for the
 * project's id.
 */
package circlet.planning.board

import runtime.reactive.immutable
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.planning.filters.RegularIssuesFiltersVm
import circlet.planning.issues.loadUsedIssueStatuses
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.principals.fromMemberProfile
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.ImmutablePropertyImpl
import runtime.reactive.Property
import runtime.reactive.property.map

class SprintFilterVmFactory(
        memberProfile: ImmutablePropertyImpl<TD_MemberProfile?>,
        val client: KCircletClient,
        val project: PR_Project,
        val filtersState: RegularIssuesFiltersVm.State,
) {
    val memberProfile: Property<TD_MemberProfile?> = memberProfile

    private val me = memberProfile

    /**
     * Filters of one sprint: the project's used statuses, the member as the current principal, and
     * the tags of the project to filter by; they start from filtersState.
     */
    fun create(lifetime: LifetimeSource, loadArenaHistory: Boolean): SprintFilterVm {
        val projectId = ProjectIdentifier.Id(project.id)
        // A null profile maps to a null principal; otherwise the profile's id and arena form a
        // member reference that is converted to a principal.
        val principal = memberProfile.map(lifetime) { profile ->
            profile?.let { Ref<TD_MemberProfile>(it.id, it.arenaId, client.arenaManager).fromMemberProfile() }
        }
        val filtersVm = RegularIssuesFiltersVm(
            lifetime = lifetime,
            me = principal,
            projectIdentifier = projectId,
            initialState = filtersState,
            issueStatuses = lifetime.loadUsedIssueStatuses(client, projectId)
        )
        // The project id is wrapped as a constant property, so this tag model never switches
        // project.
        return SprintFilterVm(filtersVm, FilteringTagVm(client, lifetime, immutable(project.id)))
    }
}
