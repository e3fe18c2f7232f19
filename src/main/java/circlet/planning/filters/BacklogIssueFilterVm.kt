/*
 * Single-value issue filter on a backlog setting, keyed "backlog", seeded with an optional initial
 * value.
 */
package circlet.planning.filters

import circlet.planning.board.BacklogFilter
import libraries.coroutines.extra.Lifetime

class BacklogIssueFilterVm(
    lifetime: Lifetime,
    backlogFilter: BacklogFilter?
) : SingleValueIssueFilterVm<BacklogFilter>(
    lifetime = lifetime,
    key = "backlog",
    displayName = "Show issues on board",
    initialValue = backlogFilter,
)
