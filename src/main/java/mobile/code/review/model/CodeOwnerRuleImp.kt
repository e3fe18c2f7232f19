/*
 * Adapts a code-owner approval from a CodeOwnerApprovalRuleVM to ApprovalRule. The owners' display
 * names are joined into one string at construction, with user names chosen for languageId. The
 * title, approver text and count are derived from that string and from requiredApprovals, and the
 * owner patterns serve as hints.
 */
package mobile.code.review.model

import circlet.client.api.getDisplayNameForLanguage
import circlet.code.api.GroupedQualityGateCodeOwnersApproval
import circlet.code.api.QualityGateCodeOwner
import circlet.code.review.CodeOwnerApprovalRuleVM
import circlet.platform.client.resolveOrThrow
import runtime.matchers.rangesOf

data class CodeOwnerRuleImp(val approvalRuleVM: CodeOwnerApprovalRuleVM, val languageId: String) : ApprovalRule {
    private val approvalData: GroupedQualityGateCodeOwnersApproval = approvalRuleVM.codeOwnersApproval
    private val isApproved: Boolean = approvalData.passed ?: false
    /**
     * The count is taken from the VM, not from approvalData.
     */
    private val requiredCount: Int = approvalRuleVM.requiredApprovals
    private val approvers: List<String> = approvalData.patterns

    override val title: ApprovalRule.Title
        get() {
            // The first owner picks the wording: a user gives "Approval from <names>", otherwise
            // requiredApprovals 1 gives "1 approval from <names>" and 3 gives "3 approvals from
            // <names>". When owners is empty, first() throws NoSuchElementException.
            val objectText = when {
                approvalData.owners.first() is QualityGateCodeOwner.User -> "Approval from"
                approvalRuleVM.requiredApprovals == 1 -> "approval from"
                else -> "approvals from"
            }

            val title = when {
                approvalData.owners.first() is QualityGateCodeOwner.User -> {
                    "$objectText $approvedBy"
                }
                approvalRuleVM.requiredApprovals == 1 -> {
                    "1 $objectText $approvedBy"
                }
                else -> {
                    "${approvalRuleVM.requiredApprovals} $objectText $approvedBy"
                }
            }

            val range = title.rangesOf(listOf(objectText)).first()
            return ApprovalRule.Title(title, range)
        }

    override val requiredApprovals: Int
        get() = requiredCount

    override val hints: List<String>
        get() = approvers

    override val approversText: String
        get() = approvedBy

    /**
     * Built eagerly when the object is constructed, so the getters above only read it; a role with
     * no name shows as "Unknown role".
     */
    private val approvedBy: String = approvalData.owners.joinToString(separator = ", ") {
        when (it) {
            is QualityGateCodeOwner.User -> it.profile.resolveOrThrow().getDisplayNameForLanguage(languageId)
            is QualityGateCodeOwner.Role -> it.name ?: "Unknown role"
            is QualityGateCodeOwner.Team -> it.team.resolveOrThrow().name
            is QualityGateCodeOwner.Unknown -> it.name
        }
    }
}
