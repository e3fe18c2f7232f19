/*
 * Calls PermissionEditor.getRolePermissions with a body that holds only roleId, and decodes the
 * reply with rolePermissionsElementCallback.
 */
package circlet.client.api.impl

internal class RolePermissionsRequest(
    private val proxy: PermissionEditorProxy,
    private val roleId: String?
) {
    suspend operator fun invoke(): List<PermKeyAttributes> {
        val call = objectBuilder {
            "roleId" %= jsonPrimitiveOrNull(roleId)
        }
        return proxy.service.call("PermissionEditor", "getRolePermissions", call, true, null, ::rolePermissionsElementCallback)
    }
}
