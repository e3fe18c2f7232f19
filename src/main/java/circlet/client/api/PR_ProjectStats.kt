/*
 * Serializable value holding a project id with its team and member counts.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PR_ProjectStats(
    val projectId: String,
    val teamCount: Int,
    val memberCount: Int
)
