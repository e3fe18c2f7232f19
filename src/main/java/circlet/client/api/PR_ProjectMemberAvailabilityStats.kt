/*
 * Serializable data class pairing a project reference with its member availability statistics.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PR_ProjectMemberAvailabilityStats(
    val project: Ref<PR_Project>,
    val stats: MemberAvailabilityStats
)
