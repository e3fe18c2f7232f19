/*
 * Packs scope, roleId and the new name into one JSON object and sends it as the renameCustomRole
 * call of the PermissionLegacy service. It goes as a background call, and Unit is returned
 * whatever the reply.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.common.permissions.PermissionRoleScope
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun renameCustomRoleResult(proxy: PermissionLegacyCompatProxy, o: Any, roleId: String?, name: String?, scope: PermissionRoleScope?): Any? {
    // node factory for the request body
    val nf = CommonHelpers.newNodeFactory(o, 0)
    val node = ObjectNode(nf)
    val nc = JsonBuilderContext(node, nf, objectMapper)
    // The scope key is first set to null so it is always in the body; a non-null scope then
    // replaces it with its enum name.
    nc.putValue("scope", null)
    if (scope != null) {
        nc.putString("scope", scope.name)
    }
    nc.putString("roleId", roleId)
    // The new name goes under the key name, beside roleId, which picks the role to rename.
    nc.putString("name", name)
    ApiService.callDefaults(proxy.caller, "PermissionLegacy", "renameCustomRole", JsonObjectWrapper(node), isBackgroundCall = true)
    return Unit
}
