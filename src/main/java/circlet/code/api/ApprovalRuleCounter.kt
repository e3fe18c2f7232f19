/*
 * Wraps an approver list, with none of ApprovalRule's order-insensitive equality.
 */
package circlet.code.api

class ApprovalRuleCounter(
    val approvedBy: List<String>
)
