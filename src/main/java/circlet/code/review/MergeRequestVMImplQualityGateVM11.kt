/*
 * Unwraps a loading quality gate view model while also reading the loading state of each approval
 * and code owner rule. The result therefore depends on those loads as well as on the gate itself.
 */
package circlet.code.review

import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.XTrackableLifetimedLoading

private class MergeRequestVMImplQualityGateVM11(private val qualityGateProperty: LifetimedLoadingProperty<QualityGateVMImpl?>) : Function1<XTrackableLifetimedLoading, QualityGateVMImpl?> {
    override operator fun invoke(it: XTrackableLifetimedLoading): QualityGateVMImpl? {
        val unboxed = it.readLoadedValue(qualityGateProperty)
        // A null gate has no rules to track and is returned as null.
        if (unboxed != null) {
            // read every rule's loading state so this value tracks them too
            unboxed.approvalRules.forEach { rule -> it.readLoadedValue(rule.loadingState) }
            unboxed.codeOwnerRules.forEach {rule -> it.readLoadedValue(rule.loadingState) }
        }
        return unboxed
    }
}
