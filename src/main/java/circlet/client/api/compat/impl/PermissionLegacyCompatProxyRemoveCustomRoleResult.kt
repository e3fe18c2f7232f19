/*
 * Fills a JSON object with scope and roleId and sends it as the removeCustomRole call of the
 * PermissionLegacy service, marked as a background call. The reply is not read, and Unit is always
 * returned.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.common.permissions.PermissionRoleScope
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun removeCustomRoleResult(proxy: PermissionLegacyCompatProxy, o: Any, roleId: String?, scope: PermissionRoleScope?): Any? {
    // node factory for the request body
    val nf = CommonHelpers.newNodeFactory(o, 0)
    val node = ObjectNode(nf)
    val nc = JsonBuilderContext(node, nf, objectMapper)
    // The scope key is first written as null so it appears in the body even when no scope is
    // passed; a non-null scope then replaces it with its enum name.
    nc.putValue("scope", null)
    if (scope != null) {
        nc.putString("scope", scope.name)
    }
    nc.putString("roleId", roleId)
    ApiService.callDefaults(proxy.caller, "PermissionLegacy", "removeCustomRole", JsonObjectWrapper(node), isBackgroundCall = true)
    return Unit
}
