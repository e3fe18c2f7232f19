package circlet.android.ui.mr

import mobile.code.review.model.ApprovalRule

/**
 * Two rules with equal hints and title text produce the same key.
 */
fun ApprovalRule.approvalRuleKey(): String = hints.toString() + "_" + title.text
