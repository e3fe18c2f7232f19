/*
 * Builds the quality gate view model for a merge request once its participants and merge status
 * are loaded, or yields null when there is nothing to gate.
 */
package circlet.code.review

import circlet.code.api.isRuleEmpty
import circlet.code.api.mergeRules
import circlet.platform.client.refProperty
import runtime.reactive.XTrackableLifetimedLoading

internal class QualityGateVMLoader(private val impl: MergeRequestVMImpl, private val self: MergeRequestVMImpl)
    : (XTrackableLifetimedLoading) -> QualityGateVMImpl? {
    override fun invoke(xLifetimed: XTrackableLifetimedLoading): QualityGateVMImpl? {
        val participants = xLifetimed.readLoadedValue(impl.participantsLoading)!!.refProperty()
        val mergeStatus = xLifetimed.read(impl.mergeStatus)
        // Null comes from a missing status, quality gate or settings, or from merged rules that
        // isRuleEmpty judges empty.
        return mergeStatus?.qualityGate?.settings
            ?.takeUnless { isRuleEmpty(it.mergeRules()) }
            ?.let {
                // This return leaves invoke directly. The gate taken from the status is non-null
                // here because its settings were just read.
                return QualityGateVMImpl(
                    xLifetimed.lifetime,
                    self,
                    impl.client,
                    impl.featureFlags,
                    impl.project,
                    impl.mergeRequest,
                    impl.repositoryInReview.name,
                    mergeStatus.qualityGate!!,
                    participants,
                    impl.mergeJobExecutions,
                    impl.commitStatus,
                    impl.suggestedReviewers
                )
            }
    }
}
