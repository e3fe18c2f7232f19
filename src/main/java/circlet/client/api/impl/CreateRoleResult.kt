package circlet.client.api.impl

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.RoleDTO
import circlet.platform.client.ApiService

internal suspend fun createRoleResult(contextIdentifier: PermissionContextIdentifier, name: String): RoleDTO {
    // The body holds the context identifier as a nested object plus the role name.
    val __wrapper = __node { childObjectOrNull("contextIdentifier") {
        // serialization of the concrete identifier type
        when(contextIdentifier) {
        else -> TODO()
        }
    } 
    __put("name", name)
    }
    // callNotNull requires a reply body, which the parser turns into the created RoleDTO.
    return ApiService.callNotNull("PermissionEditor", "createRole", __wrapper, true, ::createRoleResultParser)
}
