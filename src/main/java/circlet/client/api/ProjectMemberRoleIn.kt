/*
 * Declares a serializable singleton project role input, marked as a constant HTTP URL parameter,
 * implementing ProjectRoleIn.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
@HttpApiUrlParam.Const
object ProjectMemberRoleIn : ProjectRoleIn
