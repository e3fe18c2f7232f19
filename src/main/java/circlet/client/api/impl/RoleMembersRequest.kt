/*
 * Calls PermissionEditor.getRoleMembers with a body that holds only roleId, and decodes the reply
 * with roleMembersElementCallback.
 */
package circlet.client.api.impl

internal class RoleMembersRequest(
    private val proxy: PermissionEditorProxy,
    private val roleId: String?
) {
    suspend operator fun invoke(): List<ProfileDescription> {
        val call = objectBuilder {
            "roleId" %= jsonPrimitiveOrNull(roleId)
        }
        return proxy.service.call("PermissionEditor", "getRoleMembers", call, true, null, ::roleMembersElementCallback)
    }
}
