/*
 * Approval rule view model that also carries grouped code-owners quality gate approvals.
 */
package circlet.code.review

import circlet.code.api.GroupedQualityGateCodeOwnersApproval

interface CodeOwnerApprovalRuleVM : ApprovalRuleBaseVM {
    val codeOwnersApproval: GroupedQualityGateCodeOwnersApproval
}
