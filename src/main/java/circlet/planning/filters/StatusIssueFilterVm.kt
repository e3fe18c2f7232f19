/*
 * Status filter: a set of issue statuses under the key "statuses", labelled "Status".
 */
package circlet.planning.filters

import circlet.client.api.IssueStatus
import libraries.coroutines.extra.Lifetime

class StatusIssueFilterVm(
    lifetime: Lifetime,
    initialValue: Set<IssueStatus>
) : MultiValueIssueFilterVm<IssueStatus>(lifetime, "statuses", "Status", initialValue)
