/*
 * Builds a JSON object holding only locationMapId, sends it as the TeamDirectory locationMap call,
 * and has locationMapElementHandler parse the response into a TD_LocationMap.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

suspend fun TeamDirectoryProxy.locationMapResult(locationMapId: String): circlet.client.api.TD_LocationMap? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.putValue("locationMapId", locationMapId)
    val `$r` = JsonObjectWrapper(node)
    // The result type is nullable here, unlike the locations calls, which go through callNotNull.
    return service.callWithParserDefaults("TeamDirectory", "locationMap", `$r`, ::locationMapElementHandler)
}
