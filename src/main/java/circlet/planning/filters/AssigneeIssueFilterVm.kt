/*
 * Single-value issue filter over member profiles, keyed "assignee" and labelled "Assignee", seeded
 * with an optional assignee profile.
 */
package circlet.planning.filters

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName
import libraries.coroutines.extra.Lifetime

class AssigneeIssueFilterVm(
    lifetime: Lifetime,
    assignee: TD_MemberProfile?,
    project: ProjectIdentifier.Id
) : SingleValueIssueFilterVm<TD_MemberProfile>(
    lifetime, "assignee", "Assignee", assignee
){
    companion object {
        /**
         * Shared fixed profile with id "unassigned" and the name "Unassigned". Code can select or
         * compare it as a filter value like any real member.
         */
        val unassignedProfile = TD_MemberProfile(
            "unassigned",
            "Unassigned",
            TD_ProfileName("Unassigned", ""),
            true,
            null,
            null,
            null,
            emptyList(),
            false,
            false,
            false,
            null,
            null,
            external = null,
        )
    }
}
