package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a permission is checked on: the whole organization, a project, a team, a profile or a channel.
 */
@ApiSerializable
interface PermissionTarget
