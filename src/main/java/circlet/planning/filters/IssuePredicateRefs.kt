package circlet.planning.filters

import circlet.planning.IssueSprints
import circlet.planning.IssueTopics
import circlet.planning.board.IssueVmWithCustomFields
import circlet.platform.api.Ref

/**
 * The unresolved refs for one issue, resolved in bulk before predicates are built.
 */
internal data class IssuePredicateRefs<I : IssueVmWithCustomFields>(
    val issue: I,
    val topics: Ref<IssueTopics>,
    val sprints: Ref<IssueSprints>
)
