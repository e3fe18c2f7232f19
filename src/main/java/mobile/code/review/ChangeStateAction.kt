/*
 * Builds a global action that takes a target review state and, when run, sets the review to that
 * state through the code review service.
 */
package mobile.code.review

import circlet.client.api.ReviewIdentifier
import circlet.client.api.keyToIdentifier
import circlet.code.api.CodeReviewState
import circlet.code.api.impl.asCodeReviewService
import circlet.vm.ClientVMBase
import runtime.reactive.awaitLoaded

internal class ChangeStateAction(private val vm: MobileReviewVM) : () -> Any {
    override fun invoke(): Any = ClientVMBase.newGlobalAction1(vm) { it: CodeReviewState -> changeState(it) }

    private suspend fun changeState(state: CodeReviewState) {
        // Waits until editability is loaded and does nothing when it is false.
        if (!vm.canEdit.loadingValues.awaitLoaded()) return
        val review = vm.commonVM.reviewRecord.awaitLoaded()

        vm.workspace.client.apiService.asCodeReviewService().setReviewState(
            review.projectKey.keyToIdentifier(),
            ReviewIdentifier.Id(review.id),
            state
        )
    }
}
