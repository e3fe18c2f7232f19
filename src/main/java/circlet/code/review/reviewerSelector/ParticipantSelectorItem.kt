/*
 * Holds one participant selector entry: a member profile plus an optional section, absence record,
 * matched approval-rule name sets and code-owner patterns, all null by default.
 */
package circlet.code.review.reviewerSelector

import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

data class ParticipantSelectorItem(
    val profile: Ref<TD_MemberProfile>,
    val type: ParticipantSelectorSection? = null,
    val absences: Ref<ProfileAbsencesRecord>? = null,
    val matchingApprovalRules: List<Set<String>>? = null,
    val matchingCodeOwnerPatterns: Set<String>? = null
)
