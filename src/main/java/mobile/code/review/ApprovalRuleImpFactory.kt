/*
 * Supplies ApprovalRuleImp objects on demand: each invocation builds a new one from the stored
 * rule VM and resolver.
 */
package mobile.code.review

import circlet.code.review.ApprovalRuleVM
import circlet.code.review.RestrictionItemResolver
import mobile.code.review.model.ApprovalRuleImp

class ApprovalRuleImpFactory(
    private val vm: ApprovalRuleVM,
    private val resolver: RestrictionItemResolver
) : () -> ApprovalRuleImp {
    override fun invoke() = ApprovalRuleImp(vm, resolver)
}
