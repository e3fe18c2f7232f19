/*
 * Builds a global action that takes a pair of strings and sends them to the code review service as
 * updated options for the current review.
 */
package mobile.code.review

import circlet.client.api.ReviewIdentifier
import circlet.client.api.keyToIdentifier
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.api.KOption
import circlet.vm.ClientVMBase
import runtime.reactive.LoadingValue
import runtime.reactive.awaitLoaded
import runtime.reactive.firstValue

internal class EditTitleAction(private val vm: MobileReviewVM) : () -> Any {
    override fun invoke(): Any = ClientVMBase.newGlobalAction1(vm) { it: Pair<String, String?> -> editTitle(it) }

    private suspend fun editTitle(value: Pair<String?, String?>) {
        if (!vm.canEdit.loadingValues.awaitLoaded()) return
        // Unlike editability, the review record is not awaited: if its first value is not Loaded,
        // the edit is dropped.
        val review = when (val asyncReview = vm.commonVM.reviewRecord.firstValue()) {
            is LoadingValue.Loaded -> asyncReview.value
            else -> return
        }

        // A missing second value leaves that option unchanged
        val secondOption = value.second?.let { KOption.of(it) } ?: KOption.None

        // Only the first two options are passed with values; the other four are sent as
        // KOption.None.
        vm.workspace.client.apiService.asCodeReviewService().updateReviewOptions(
            review.projectKey.keyToIdentifier(),
            ReviewIdentifier.Id(review.id),
            KOption.of(value.first),
            secondOption,
            KOption.None,
            KOption.None,
            KOption.None,
            KOption.None
        )
    }
}
