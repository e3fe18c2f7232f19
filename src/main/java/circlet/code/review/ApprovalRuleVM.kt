/*
 * Extends the base approval-rule view model with its QualityGateApproval.
 */
package circlet.code.review

import circlet.code.api.QualityGateApproval

interface ApprovalRuleVM: ApprovalRuleBaseVM {
    val qualityGate: QualityGateApproval
}
