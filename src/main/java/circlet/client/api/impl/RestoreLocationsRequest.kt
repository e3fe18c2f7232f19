/*
 * Builds a request object holding an ids array and sends it to the TeamDirectory restoreLocations
 * call, parsing the reply with restoreLocationsParse.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun restoreLocationsRequest(proxy: TeamDirectoryProxy, ids: List<String>): Any? {
    val objectNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
    val objectNode1 = ObjectNode(objectNodeFactory)
    val context = JsonBuilderContext(objectNode1, objectNodeFactory, objectMapper)
    val contextFactory = context.factory
    val idsNode = CommonHelpers.newArrayNode(contextFactory, contextFactory)
    // The array is attached before it is filled; the outer object holds this same node, so items
    // added afterwards still appear in the request.
    context.node.replace("ids", idsNode)
    val idsContext = JsonArrayBuilderContext(idsNode, contextFactory, context.mapper)
    // An empty list still sends "ids" as an empty array; ["a", "b"] gives {"ids": ["a", "b"]}.
    for (item in ids) {
        idsContext.addValue(item)
    }
    val rpcX = JsonObjectWrapper(objectNode1)
    return ApiService.callNotNullDefaults(
        proxy.service,
        "TeamDirectory",
        "restoreLocations",
        rpcX,
        true
    ) { nodeElement, context -> restoreLocationsParse(nodeElement, context) }
}
