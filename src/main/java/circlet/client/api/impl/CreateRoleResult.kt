/*
 * Creates roles in two ways. createRoleResult sends the context identifier and name to
 * PermissionEditor and parses the reply into a RoleDTO. CreateRoleResult is a suspend function
 * object that, when invoked, sends a name and an optional parentId to TeamDirectory.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.RoleDTO
import circlet.platform.client.ApiService
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun createRoleResult(contextIdentifier: PermissionContextIdentifier, name: String): RoleDTO {
    val __wrapper = __node { childObjectOrNull("contextIdentifier") {
        // serialization of the concrete identifier type
        when(contextIdentifier) {
        else -> TODO()
        }
    } 
    __put("name", name)
    }
    // The parser reference turns the non-null response into a RoleDTO through parseRecord.
    return ApiService.callNotNull("PermissionEditor", "createRole", __wrapper, true, ::createRoleResultParser)
}

internal class CreateRoleResult(
    private val proxy: TeamDirectoryProxy,
    private val name: String?,
    private val parentId: String?
) : suspend () -> Ref<*> {
    override suspend fun invoke(): Ref<*> {
        // Each invoke builds a fresh JSON root, so repeated calls share no request state.
        val result = JsonNodeFactory(false)
        val root = ObjectNode(result)
        val localContext = JsonBuilderContext(root, result, objectMapper)
        localContext.putString("name", name)
        // parentId is written only when it is non-null, so a null parent leaves the key out.
        if (parentId != null) localContext.putString("parentId", parentId)
        return ApiService.callNotNullDefaults(
            null,
            serviceId = "TeamDirectory",
            functionName = "createRole",
            args = JsonObjectWrapper(root),
            readOnly = true,
            resultElement = CreateRoleResultElement()
        )
    }

}
