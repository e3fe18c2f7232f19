/*
 * Holds available and unavailable member counts plus a list of profile references for each group.
 */
package circlet.client.api

import circlet.platform.api.Ref

class MemberAvailabilityStats(
    val availableCount: Int,
    val unavailableCount: Int,
    val topAvailableMembers: List<Ref<TD_MemberProfile>>,
    val topUnavailableMembers: List<Ref<TD_MemberProfile>>
)
