/*
 * Serializable API pair that links a team reference to that team's member availability statistics.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_TeamMemberAvailabilityStats(
    val team: Ref<TD_Team>,
    val stats: MemberAvailabilityStats
)
