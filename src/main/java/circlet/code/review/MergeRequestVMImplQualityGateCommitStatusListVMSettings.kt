/*
 * Extracts quality gate settings from a merge request status. A null status, quality gate or
 * settings yields null.
 */
package circlet.code.review

import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestStatus

private object MergeRequestVMImplQualityGateCommitStatusListVMSettings : Function1<MergeRequestStatus?, MergeRequestQualityGateSettings?> {
    override operator fun invoke(it: MergeRequestStatus?): MergeRequestQualityGateSettings? {
        return it?.qualityGate?.settings
    }
}
