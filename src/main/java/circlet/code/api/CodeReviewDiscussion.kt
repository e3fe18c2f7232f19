/*
 * Points to a review discussion held in one of two record kinds, so callers must match on Bound or
 * Unbound to reach the reference.
 */
package circlet.code.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
sealed class CodeReviewDiscussion {
    class Bound(val discussion: Ref<CodeDiscussionRecord>) : CodeReviewDiscussion()
    class Unbound(val discussion: Ref<CodeReviewUnboundDiscussionRecord>) : CodeReviewDiscussion()
}
