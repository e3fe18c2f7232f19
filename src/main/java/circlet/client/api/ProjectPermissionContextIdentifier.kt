/*
 * Declares a serializable project permission context identifier that can be used as a URL
 * parameter variable and wraps a ProjectIdentifier.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiUrlParam.Var
data class ProjectPermissionContextIdentifier(val project: ProjectIdentifier) : PermissionContextIdentifier() {
    /**
     * Renders as "Project: " followed by the wrapped identifier's own toString.
     */
    override fun toString(): String = "Project: $project"
}
