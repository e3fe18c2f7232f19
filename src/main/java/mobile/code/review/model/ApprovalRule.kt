/*
 * Read-only display contract for an approval rule: a title with a highlight range, a required
 * count, approvers and hints.
 */
package mobile.code.review.model

import runtime.text.TextRange

interface ApprovalRule {
    val title : Title
    val requiredApprovals : Int
    val approversText : String
    val hints: List<String>
    data class Title(val title: String, val range: TextRange)
}
