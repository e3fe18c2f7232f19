/*
 * Extracts the role of an optional review participant and returns null when no participant is
 * given, following the same pattern as ReviewerState1.
 */
package circlet.code.review.chat

import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantRole
import libraries.coroutines.extra.Lifetimed

private object ReviewChatInputSettingsVMImplRole1 : Function2<Lifetimed, CodeReviewParticipant?, Any?> {
    override operator fun invoke(lifetimed: Lifetimed, participant: CodeReviewParticipant?): CodeReviewParticipantRole? {
        return participant?.role
    }
}
