package mobile.code.review

import circlet.code.review.ParticipantListVM
import runtime.reactive.awaitLoaded

internal class RemoveParticipantAction(private val viewModel: MobileReviewVM) {
    operator fun invoke() =
            viewModel.newGlobalAction1 { participant: ParticipantListVM.Participant ->
                if (participant is ParticipantListVM.EditableParticipant) {
                    if (participant.canEdit().awaitLoaded()) { participant.updateParticipant() }
                }
            }
}
