/*
 * Serializable ProjectRoleApi variant that carries its role as a plain string.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ProjectCustomRoleApi(
    val role: String
) : ProjectRoleApi
