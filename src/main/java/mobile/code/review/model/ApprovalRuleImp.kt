/*
 * Adapts a quality gate approval from an ApprovalRuleVM to ApprovalRule, resolving its approver
 * entries through the resolver once at construction. The title, approver text and count are
 * derived from that resolved list and from minApprovals; hints are always empty.
 */
package mobile.code.review.model

import circlet.code.api.QualityGateApproval
import circlet.code.repositories.settings.RestrictionItem
import circlet.code.repositories.settings.RestrictionItemScope
import circlet.code.review.ApprovalRuleVM
import circlet.code.review.RestrictionItemResolver
import runtime.matchers.rangesOf

data class ApprovalRuleImp(val approvalRuleVM: ApprovalRuleVM, val restrictionItemResolver: RestrictionItemResolver) : ApprovalRule {
    private val approvalData: QualityGateApproval = approvalRuleVM.qualityGate
    private val isApproved: Boolean = approvalData.passed ?: false

    private val requiredCount: Int = approvalData.minApprovals
    /**
     * toSet drops duplicate entries, keeping first-seen order; then a leading "+:" is stripped
     * from each entry before it is resolved.
     */
    private val approvers: List<RestrictionItem> = approvalData.approvedBy.toSet()
        .map { restrictionItemResolver.resolve(it.removePrefix("+:")) }
    private val noItems = listOf<String>()

    override val title: ApprovalRule.Title
        get() {
            // The first approver picks the wording: a user gives "Approval from X" with no count,
            // otherwise minApprovals 1 gives "1 approval from X" and 2 gives "2 approvals from X".
            // With no approvers, first() throws NoSuchElementException.
            val objectText = when {
                approvers.first() is RestrictionItem.User -> "Approval from"
                approvalData.minApprovals == 1 -> "approval from"
                else -> "approvals from"
            }

            val title = when {
                approvers.first() is RestrictionItem.User -> "$objectText $approversText"
                approvalData.minApprovals == 1 -> {
                    "1 $objectText $approversText"
                }
                else -> {
                    "${approvalData.minApprovals} $objectText $approversText"
                }
            }
            // The range of the first occurrence of objectText in the finished title.
            val range = title.rangesOf(listOf(objectText)).first()
            return ApprovalRule.Title(title, range)
        }

    override val requiredApprovals: Int
        get() = requiredCount

    /**
     * Recomputed on each access, joining every approver's EVERYONE-scope presentation with ", ".
     */
    override val approversText: String
        get() = approvers.map { it.presentationFor(RestrictionItemScope.EVERYONE) }
            .joinToString(separator = ", ")

    override val hints: List<String>
        get() = noItems
}
