/*
 * Packs the query, the optional type and the withArchived flag into a JSON object and sends it as
 * the TeamDirectory locations call; locationsElementHandler turns the response into a list.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

suspend fun TeamDirectoryProxy.locationsResult(
    query: String?,
    type: String?,
    withArchived: Boolean
): List<circlet.client.api.TD_Location?> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.putValue("query", query)
    // The type key is added only when type is non-null, while query is put even when it is null.
    type?.let {
        context.putValue("type", it)
    }
    context.putValue("withArchived", withArchived)
    val `$r` = JsonObjectWrapper(node)
    return service.callNotNull("TeamDirectory", "locations", `$r`, true, null, ::locationsElementHandler)
}
