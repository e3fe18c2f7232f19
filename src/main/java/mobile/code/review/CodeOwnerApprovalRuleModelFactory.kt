/*
 * Each invocation builds a new CodeOwnerRuleImp from the stored code-owner rule VM and text, so
 * callers get a fresh object every time.
 */
package mobile.code.review

import circlet.code.review.CodeOwnerApprovalRuleVM
import mobile.code.review.model.CodeOwnerRuleImp

class CodeOwnerApprovalRuleModelFactory(
    private val vm: CodeOwnerApprovalRuleVM,
    private val text: String
) : () -> CodeOwnerRuleImp {
    override fun invoke() = CodeOwnerRuleImp(vm, text)
}
