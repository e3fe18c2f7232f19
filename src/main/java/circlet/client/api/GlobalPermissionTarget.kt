/*
 * Serializable singleton permission target that carries no data of its own.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object GlobalPermissionTarget : PermissionTarget
