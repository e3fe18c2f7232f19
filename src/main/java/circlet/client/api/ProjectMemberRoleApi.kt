/*
 * Declares a serializable, flag-annotated project role type implementing ProjectRoleApi.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ProjectMemberRoleApi : ProjectRoleApi
