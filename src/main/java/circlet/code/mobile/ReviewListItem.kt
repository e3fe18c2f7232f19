/*
 * Groups a participant record with its review, participants and discussion counters, giving one
 * value per row of the dashboard review lists.
 */
package circlet.code.mobile

import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.MeCodeReviewParticipantRecord

/**
 * unboundDiscussionCounter is null when its fetch failed in reviewListItem.
 */
data class ReviewListItem(
    val review: CodeReviewRecord,
    val participants: CodeReviewParticipants,
    val meParticipant: MeCodeReviewParticipantRecord,
    val discussionCounter: CodeReviewDiscussionCounter?,
    val unboundDiscussionCounter: CodeReviewUnboundDiscussionCounter?,
)
