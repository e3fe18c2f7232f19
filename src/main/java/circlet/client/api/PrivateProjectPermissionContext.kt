/*
 * A permission context for a single project, addressed by its projectId.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PrivateProjectPermissionContext(val projectId: String) : PermissionContextApi {
    /**
     * Each read wraps projectId as ProjectIdentifier.Id inside a new identifier.
     */
    override val identifier: PermissionContextIdentifier get() =
            ProjectPermissionContextIdentifier(ProjectIdentifier.Id(projectId))
}
