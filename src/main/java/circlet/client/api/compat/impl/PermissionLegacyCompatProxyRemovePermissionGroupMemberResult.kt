/*
 * Sends roleId, scope and member in one JSON body as the removePermissionGroupMember call of the
 * PermissionLegacy service. It goes as a background call whose reply is dropped.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.common.permissions.PermissionRoleScope
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun removePermissionGroupMemberResult(proxy: PermissionLegacyCompatProxy, o: Any, roleId: String?, member: String?, scope: PermissionRoleScope?): Any? {
    // node factory for the request body
    val nf = CommonHelpers.newNodeFactory(o, 0)
    val node = ObjectNode(nf)
    val nc = JsonBuilderContext(node, nf, objectMapper)
    nc.putString("roleId", roleId)
    // The null comes first so the scope key is present even without a scope; a given scope then
    // overwrites it with its enum name.
    nc.putValue("scope", null)
    if (scope != null) {
        nc.putString("scope", scope.name)
    }
    nc.putString("member", member)
    ApiService.callDefaults(proxy.caller, "PermissionLegacy", "removePermissionGroupMember", JsonObjectWrapper(node), isBackgroundCall = true)
    // Always Unit, since the result of callDefaults is not kept.
    return Unit
}
