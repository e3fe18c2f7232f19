/*
 * Pairs the approvedBy strings with member profile references offered as suggested reviewers for
 * an approval rule.
 */
package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

class MergeRequestApprovalRuleSuggestedReviewers(
    val approvedBy: List<String>,
    val profiles: List<Ref<TD_MemberProfile>>
)
