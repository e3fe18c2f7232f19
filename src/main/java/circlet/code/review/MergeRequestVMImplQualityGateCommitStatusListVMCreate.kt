/*
 * Turns quality gate settings paired with a lifetime into a commit status view model that shares
 * the merge request's external checks.
 */
package circlet.code.review

import circlet.code.api.MergeRequestQualityGateSettings
import runtime.reactive.LifetimedValue

private class MergeRequestVMImplQualityGateCommitStatusListVMCreate(private val vm: MergeRequestVMImpl) : Function1<LifetimedValue<MergeRequestQualityGateSettings>, MergeRequestCommitStatusVM> {
    override operator fun invoke(it: LifetimedValue<MergeRequestQualityGateSettings>): MergeRequestCommitStatusVM {
        // The view model is bound to the lifetime carried with the settings, so it lives only as
        // long as that value does.
        val lt = it.lifetime
        val settings = it.value
        return MergeRequestCommitStatusVM(lt, settings, vm.externalChecks)
    }
}
