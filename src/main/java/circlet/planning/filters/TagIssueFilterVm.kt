/*
 * Defines the issue filter over a set of planning tags, stored under key "tags".
 */
package circlet.planning.filters

import circlet.planning.PlanningTag
import libraries.coroutines.extra.Lifetime

class TagIssueFilterVm(lifetime: Lifetime, initialValue: Set<PlanningTag>) : MultiValueIssueFilterVm<PlanningTag>(
    lifetime = lifetime,
    key = "tags",
    displayName = "Tag",
    initialValue = initialValue
)
