/*
 * Creates a global action that updates a participant only when it is editable and its remove
 * permission resolves to true; other participants are ignored.
 */
package mobile.code.review

import circlet.code.review.ParticipantListVM
import runtime.reactive.awaitLoaded
import circlet.vm.ClientVMBase

internal class RemoveParticipantAction(private val viewModel: MobileReviewVM) {
    operator fun invoke() =
            ClientVMBase.newGlobalAction1(viewModel) { participant: ParticipantListVM.Participant ->
                if (participant is ParticipantListVM.EditableParticipant) {
                    if (participant.hasPermissionToRemove.awaitLoaded()) { participant.updateParticipant() }
                }
            }
}
