/*
 * Pairs a member profile reference with its project team participation.
 */
package circlet.client.api

import circlet.platform.api.Ref

data class PR_ProfileWithParticipation(
    val profile: Ref<TD_MemberProfile>,
    val participation: ProjectTeamParticipation
)
