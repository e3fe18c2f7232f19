/*
 * Holds a commit set's review changes with a partial-result flag, an observable discussion map
 * keyed by string, and optional issues.
 */
package circlet.code.review.changes

import circlet.code.api.ChangeInReview
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.PropagatedCodeIssue
import runtime.reactive.ObservableMutableMap

class ReviewChangesForCommitsSet(
    val list: List<ChangeInReview>,
    val isPartial: Boolean,
    val discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    val issues: List<PropagatedCodeIssue>?
)
