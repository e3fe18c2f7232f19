/*
 * Single-value issue filter on a principal, keyed "created-by-principal" and labelled "Created
 * by", seeded with an optional creator.
 */
package circlet.planning.filters

import circlet.client.api.CPrincipal
import circlet.client.api.ProjectIdentifier
import libraries.coroutines.extra.Lifetime

class CreatedByPrincipalIssueFilterVm(
    lifetime: Lifetime,
    creator: CPrincipal?,
    project: ProjectIdentifier.Id
) : SingleValueIssueFilterVm<CPrincipal>(
    lifetime, "created-by-principal", "Created by", creator
)
