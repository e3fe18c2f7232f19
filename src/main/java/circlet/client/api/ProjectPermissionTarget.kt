/*
 * Declares a serializable permission target that names a single project by its ProjectIdentifier.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectPermissionTarget(
    val project: ProjectIdentifier,
) : PermissionTarget
