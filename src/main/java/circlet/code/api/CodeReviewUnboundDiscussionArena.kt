/*
 * Declares the arena for CodeReviewUnboundDiscussionRecord items, using the prefix
 * "unboundReviewDiscussion_".
 */
package circlet.code.api

import circlet.platform.api.Arena

public object CodeReviewUnboundDiscussionArena : Arena<CodeReviewUnboundDiscussionRecord> {
    override val prefix: String = "unboundReviewDiscussion_"
    override val isSingle: Boolean = false
}
