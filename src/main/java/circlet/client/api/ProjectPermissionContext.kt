/*
 * Declares a permission context for one project, whose identifier is derived from the stored
 * project reference.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectPermissionContext(
    val project: Ref<PR_Project>
) : PermissionContextApi {
    /**
     * Computed on every access rather than stored, so each read builds a new identifier through
     * refToProjectIdentifier.
     */
    override val identifier: ProjectPermissionContextIdentifier get() = ProjectPermissionContextIdentifier(project.refToProjectIdentifier())
}
