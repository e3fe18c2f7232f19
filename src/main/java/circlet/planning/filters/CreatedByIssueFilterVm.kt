/*
 * Single-value issue filter on a member profile, keyed "created-by" and labelled "Created by",
 * seeded with an optional creator.
 */
package circlet.planning.filters

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime

class CreatedByIssueFilterVm(
    lifetime: Lifetime,
    creator: TD_MemberProfile?,
    project: ProjectIdentifier.Id
) : SingleValueIssueFilterVm<TD_MemberProfile>(
    lifetime, "created-by", "Created by", creator
)
