/*
 * Decides, inside a reactive tracking scope, whether merging is allowed. It needs a loaded merge
 * status, a loaded project, VCS write rights on that project, and a quality gate that permits the
 * merge.
 */
package circlet.code.review

import circlet.code.api.QualityGatePermission
import circlet.common.permissions.VcsWrite
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull

@Suppress("RedundantIf")
private fun XTrackableLifetimed.hasPermissionToMerge(mergeRequestImpl: MergeRequestVMImpl): Boolean {
    // A missing merge status or a project that has not loaded both count as no permission.
    val status = mergeRequestImpl.mergeStatus.read() ?: return false
    val pid = mergeRequestImpl.projectLoadingState.read().valueOrNull() ?: return false
    if (!mergeRequestImpl.permissions.hasProjectRight(pid, VcsWrite)) return false

    val qualityGate = status.qualityGate
    if (qualityGate == null) {
        return true
    } else {
        // Only ALLOW permits the merge outright. QUALITY_GATE_ACTIVE permits it only when passed
        // is true, so a null passed denies it, as does any other permission value.
        return when (qualityGate.permission) {
            QualityGatePermission.ALLOW -> true
            QualityGatePermission.QUALITY_GATE_ACTIVE -> if (qualityGate.passed == true) true else false
            else -> false
        }
    }
}
