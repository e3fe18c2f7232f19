/*
 * ProjectRoleIn that carries a role string and is marked HttpApiUrlParam.Var, unlike the constant
 * administrator and external role objects.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@HttpApiUrlParam.Var
@ApiFlagAnnotation
class ProjectCustomRoleIn(
    val role: String
) : ProjectRoleIn
