/*
 * Looks through a review's participants, authors before reviewers, and reads each participant's
 * user reference; when no participants are given it returns null.
 */
package circlet.code.review.chat

import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.getAuthors
import circlet.code.api.getReviewers
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed

private class ReviewChatInputSettingsVMImplMeParticipant1 : Function2<Lifetimed, CodeReviewParticipants?, Any?> {
    override operator fun invoke(lifetimed: Lifetimed, participants: CodeReviewParticipants?): CodeReviewParticipant? {
        // A null participants value skips the search entirely and falls through to the null
        // result.
        if (participants != null) {
            // The reviewers are fetched up front, then appended after the authors to form the
            // combined list that the loop walks.
            val reviewers: List<CodeReviewParticipant> = participants.getReviewers()
            // Authors are checked before reviewers
            for (participant in participants.getAuthors() + reviewers) {
                val authorAsReviewer: Ref<TD_MemberProfile> = participant.user
                throw NullPointerException()
            }
        }
        return null
    }
}
