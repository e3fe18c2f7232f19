/*
 * Serializable ProjectRoleApi variant for the external role, with no fields.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ProjectExternalRoleApi : ProjectRoleApi
