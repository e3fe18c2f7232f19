/*
 * Converts quality gate settings into one flat list of commit status ids.
 */
package circlet.code.review

import circlet.code.api.ExternalCommitStatusId
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.statusToCommitStatusId

private object MergeRequestVMImplQualityGateCommitStatusListVMStatusIds : Function1<MergeRequestQualityGateSettings?, List<ExternalCommitStatusId>?> {
    override operator fun invoke(it: MergeRequestQualityGateSettings?): List<ExternalCommitStatusId>? {
        // All rules' external statuses are joined in rule order. Null settings or null rules give
        // null, while an empty rule list gives an empty list.
        return it?.rules?.flatMap { it.externalStatuses }?.map { it.statusToCommitStatusId() }
    }
}
