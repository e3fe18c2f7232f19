/*
 * Maps an optional review participant to its archived flag.
 */
package circlet.code.review.chat

import circlet.code.api.CodeReviewParticipant
import libraries.coroutines.extra.Lifetimed

private object ReviewChatInputSettingsVMImplIsMyTurn1 : Function2<Lifetimed, CodeReviewParticipant?, Any?> {
    override operator fun invoke(lifetimed: Lifetimed, participant: CodeReviewParticipant?): Boolean? {
        // With no participant the safe call gives null rather than false, which is why the return
        // type is nullable.
        return participant?.archived
    }
}
