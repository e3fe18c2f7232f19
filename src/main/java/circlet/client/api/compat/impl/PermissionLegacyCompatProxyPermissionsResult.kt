/*
 * Builds a JSON request body that holds a single member field. It sends that body as the
 * permissions call of the PermissionLegacy service through the proxy's caller and returns the
 * parsed reply.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun permissionsResult(proxy: PermissionLegacyCompatProxy, o: Any, member: String): Any? {
    // node factory for the request body
    val nf = CommonHelpers.newNodeFactory(o, 0)
    val node = ObjectNode(nf)
    val nc = JsonBuilderContext(node, nf, objectMapper)
    // The member string goes in under the key member, and the wrapper returned here, not the bare
    // node, is what gets sent.
    val wrapper = CommonHelpers.addStringFieldAndWrap(nc, "member", member, node)
    // The reply is decoded by permissionsResultParser and handed back as Any?, so callers have to
    // cast it before use.
    return ApiService.callNotNullDefaults<Any>(proxy.caller, "PermissionLegacy", "permissions", wrapper, isSuspend = true, t = permissionsResultParser())
}
