/*
 * Serializable permission target naming a team by its string id.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TeamPermissionTarget(val teamId: String) : PermissionTarget
