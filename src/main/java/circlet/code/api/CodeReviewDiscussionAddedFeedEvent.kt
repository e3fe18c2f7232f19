package circlet.code.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A discussion added to a review; it is sent as the discussion reference alone.
 */
@ApiSerializable
class CodeReviewDiscussionAddedFeedEvent(
    val discussion: Ref<CodeReviewDiscussionRecord>
)
