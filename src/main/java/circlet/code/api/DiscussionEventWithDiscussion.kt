/*
 * Pairs a MergeRequestFiles payload with its propagated discussions and nullable issues, as a
 * WithAnchors over that payload.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("")
class DiscussionEventWithDiscussion(
        val payload: MergeRequestFiles,
        val discussions: List<PropagatedCodeDiscussion>,
        val issues: List<PropagatedCodeIssue>?
) : WithAnchors<MergeRequestFiles>
