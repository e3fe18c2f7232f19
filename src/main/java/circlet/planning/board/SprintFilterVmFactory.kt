package circlet.planning.board

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.planning.filters.RegularIssuesFiltersVm
import circlet.platform.client.KCircletClient
import runtime.reactive.ImmutablePropertyImpl
import runtime.reactive.Property

/**
 * Shared inputs for building sprint filters.
 */
class SprintFilterVmFactory(
        memberProfile: ImmutablePropertyImpl<TD_MemberProfile?>,
        val client: KCircletClient,
        val project: PR_Project,
        val filtersState: RegularIssuesFiltersVm.State,
) {
    /**
     * Exposed as a read-only Property so callers cannot change the stored profile.
     */
    val memberProfile: Property<TD_MemberProfile?> = memberProfile
}
