/*
 * Wraps a channel identifier as a serializable permission target.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChannelPermissionTarget(
    val channel: ChannelIdentifier
) : PermissionTarget
