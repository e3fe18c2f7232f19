/*
 * Builds the job execution list view model from tracked loading values. The result is null when
 * the job list is not loaded or no jobs are required.
 */
package circlet.code.review

import runtime.reactive.XTrackableLifetimedLoading

private class MergeRequestVMImplQualityGateJobListVM1(private val vm: MergeRequestVMImpl) : Function1<XTrackableLifetimedLoading, MergeRequestJobExecutionListVM?> {
    override operator fun invoke(it: XTrackableLifetimedLoading): MergeRequestJobExecutionListVM? {
        val jobList = it.readLoadedValue(vm.jobList) ?: return null
        // The enabled flag may be null and is passed on as is.
        val enabled = it.readLoadedValue(vm.jobsEnabled)
        // An empty required-jobs list counts the same as none, so no view model is made.
        val required = it.read(vm.requiredAutomationJobs)?.takeIf { it.isNotEmpty() } ?: return null
        val r = MergeRequestJobExecutionListVM(it.lifetime, jobList, required, enabled)
        return r
    }
}
