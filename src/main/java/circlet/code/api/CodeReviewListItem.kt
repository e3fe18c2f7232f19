/*
 * Groups one review-list row: the review, its repository names, and references to participants,
 * discussion counters (the unbound one nullable) and project.
 */
package circlet.code.api

import circlet.client.api.PR_Project
import circlet.platform.api.Ref

data class CodeReviewListItem(
    val review: Ref<CodeReviewRecord>,
    val repositories: List<String>,
    val participants: Ref<CodeReviewParticipants>,
    val discussionCount: Ref<CodeReviewDiscussionCounter>,
    val unboundDiscussionCount: Ref<CodeReviewUnboundDiscussionCounter>?,
    val project: Ref<PR_Project>
)
