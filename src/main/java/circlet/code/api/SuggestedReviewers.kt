/*
 * Groups reviewer suggestions: a flat member list, per-rule suggestions, and code owners, which
 * may be null.
 */
package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

class SuggestedReviewers(
    val allSuggestions: List<Ref<TD_MemberProfile>>,
    val ruleSuggestions: List<MergeRequestApprovalRuleSuggestedReviewers>,
    val codeOwners: List<MergeRequestSuggestedCodeOwner>?
)
