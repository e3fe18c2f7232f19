/*
 * Builds the predicate info for one issue by reading each source through the tracker, so the
 * caller recomputes when the issue, its custom field values, sprints or topics change. It reads
 * only the refs given at construction and ignores its second argument. Custom fields are null
 * until they load.
 */
package circlet.planning.filters

import circlet.planning.board.IssueVmWithCustomFields
import circlet.platform.client.refProperty
import runtime.reactive.XTrackable
import runtime.reactive.valueOrNull

private class InfoFunction(private val refs: IssuePredicateRefs<IssueVmWithCustomFields>) :
    (XTrackable, IssuePredicateRefs<*>) -> IssuePredicateInfo {
    override fun invoke(p: XTrackable, it: IssuePredicateRefs<*>): IssuePredicateInfo = IssuePredicateInfo(
        issue = p.read(refs.issue.issueProperty),
        customFields = p.read(refs.issue.customFieldsVm.customFieldsProp).valueOrNull(),
        sprints = p.read(refs.sprints.refProperty()),
        topics = p.read(refs.topics.refProperty())
    )
}
