package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Sends "restoreRole" with a single "id" field, built the same way as restoreLocationRequest.
 */
suspend fun restoreRoleRequest(proxy: TeamDirectoryProxy, id: String?): Any? {
    val objectNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
    val objectNode1 = ObjectNode(objectNodeFactory)
    // CommonHelpers.addStringFieldAndWrap writes "id" into objectNode1 and returns the value that is passed on as the call's
    // payload.
    val rpcX = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(objectNode1, objectNodeFactory, objectMapper), "id", id, objectNode1)
    return ApiService.callNotNullDefaults(
        proxy.service,
        "TeamDirectory",
        "restoreRole",
        rpcX,
        true
    ) { nodeElement, context -> restoreRoleParse(nodeElement, context) }
}
