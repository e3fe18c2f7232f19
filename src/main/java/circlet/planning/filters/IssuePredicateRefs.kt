package circlet.planning.filters

import circlet.planning.IssueSprints
import circlet.planning.IssueTopics
import circlet.planning.board.IssueVmWithCustomFields
import circlet.platform.api.Ref
import circlet.platform.client.propertyNoLifetime
import runtime.reactive.XTrackable
import runtime.reactive.valueOrNull

/**
 * The unresolved refs for one issue, resolved in bulk before predicates are built.
 */
internal data class IssuePredicateRefs<I : IssueVmWithCustomFields>(
    val issue: I,
    val topics: Ref<IssueTopics>,
    val sprints: Ref<IssueSprints>
)

/**
 * What the predicates read of one issue, tracked by [tracker]: the issue, its custom field values
 * (null until loaded) and its topics and sprints, whose refs were resolved in bulk before.
 */
internal fun IssuePredicateRefs<*>.info(tracker: XTrackable): IssuePredicateInfo = with(tracker) {
    IssuePredicateInfo(
        issue.issueProperty.live,
        issue.customFieldsVm.customFieldsProp.live.valueOrNull(),
        topics.propertyNoLifetime().live,
        sprints.propertyNoLifetime().live
    )
}
