/*
 * Maps a code review state to a property derived from the merge request status, using the view
 * model's external checks and job list.
 */
package circlet.code.review

import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestStatus
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.switchMap

private class MergeRequestVMImplMergePreviewAsync3(private val vm: MergeRequestVMImpl, private val statusProperty: Property<LoadingValue<MergeRequestStatus>>) : Function1<CodeReviewState, Property<*>> {
    override operator fun invoke(state: CodeReviewState): Property<*> {
        val externalChecks = vm.externalChecks
        val reviewLogger = logger
        val statusMapper = reviewVMImplMergeRequestStatus(vm, externalChecks, vm.jobList)
        // switchMap makes the result follow whichever property the mapper yields for the latest
        // status. The state argument is not read.
        val result = statusProperty.switchMap(statusMapper)

        return result
    }
}
