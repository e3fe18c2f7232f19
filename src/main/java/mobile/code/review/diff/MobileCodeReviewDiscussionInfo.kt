/*
 * Carries one discussion's state, message count, expanded flag and first item index, keyed by file
 * and discussion id.
 */
package mobile.code.review.diff

import circlet.code.DiscussionState

data class MobileCodeReviewDiscussionInfo(
    val fileId: String,
    val discussionId: String,
    val state: DiscussionState,
    val messagesCount: Int,
    val startItemIndex: Int,
    val expanded: Boolean
)
