/*
 * Pairs a candidate reviewer with the approval rules and, optionally, the code-owner patterns they
 * match.
 */
package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

data class PossibleReviewer(
    val profile: Ref<TD_MemberProfile>,
    val matchingQualityGateRules: List<ApprovalRule>,
    val matchingCodeOwnerPatterns: List<String>?
)
