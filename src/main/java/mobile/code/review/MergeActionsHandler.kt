/*
 * Relays merge-action events to a MobileReviewVM. New states go out on its actionStateSignal and
 * toggles reach its open hooks. Dry runs and safe-merge stops go to the merge handler, which is
 * read through the tracked loading and skipped while it is null.
 */
package mobile.code.review

import mobile.code.review.model.MobileReviewActionState
import runtime.reactive.XTrackableLoading

class MergeActionsHandler(
    private val vm: MobileReviewVM,
    private val loading: XTrackableLoading
) : MobileReviewActionsVM.Handler() {

    override fun onSafeMergeToggled(toggle: Boolean) {
        vm.onActionsChanged()
    }

    override fun setState(state: MobileReviewActionState) {
        vm.actionStateSignal.fire(state)
    }

    override fun cancelSafeMergeDialog(toggle: Boolean) {
        val actionVm = loading.readLoadedValue(vm.mergeHandlerVM)
        actionVm?.run {
            vm.confirmAction({
                // Handed to confirmAction as a lambda, with toggle passed as its dryRun flag.
                safeMergeAction(stopSafeMerge)
            }, toggle)
        }
    }

    override fun onDryRunRequested() {
        loading.readLoadedValue(vm.mergeHandlerVM)?.dryRun?.invoke()
    }
}

internal fun buildMergeActionsVM(vm: MobileReviewVM, loading: XTrackableLoading): MobileReviewActionsVM.Handler =
    MergeActionsHandler(vm, loading)
