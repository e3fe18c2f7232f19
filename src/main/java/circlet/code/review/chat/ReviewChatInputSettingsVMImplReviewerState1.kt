/*
 * Extracts the reviewer state of an optional participant. A missing participant yields null, which
 * NeedResumeReview1 then turns into false.
 */
package circlet.code.review.chat

import circlet.code.api.CodeReviewParticipant
import circlet.code.api.ReviewerState
import libraries.coroutines.extra.Lifetimed

private object ReviewChatInputSettingsVMImplReviewerState1 : Function2<Lifetimed, CodeReviewParticipant?, Any?> {
    override operator fun invoke(lifetimed: Lifetimed, participant: CodeReviewParticipant?): ReviewerState? {
        return participant?.reviewerState
    }
}
