/*
 * Singleton ProjectRoleIn for the administrator role, marked HttpApiUrlParam.Const, unlike
 * ProjectCustomRoleIn, which is marked Var.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@HttpApiUrlParam.Const
@ApiFlagAnnotation
object ProjectAdministratorRoleIn : ProjectRoleIn
