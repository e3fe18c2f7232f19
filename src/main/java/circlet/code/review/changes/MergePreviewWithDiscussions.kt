/*
 * Bundles a merge preview and its files with a live, mutable discussion map keyed by string and an
 * optional list of issues.
 */
package circlet.code.review.changes

import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.PropagatedCodeIssue
import circlet.code.review.MergePreviewWithFiles
import runtime.reactive.ObservableMutableMap

class MergePreviewWithDiscussions(
    val preview: MergePreviewWithFiles,
    val discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    val issues: List<PropagatedCodeIssue>?
)
