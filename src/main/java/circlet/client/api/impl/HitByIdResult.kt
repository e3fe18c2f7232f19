/*
 * Puts entityKey and id into a JSON object and sends it to FullTextSearch's hitById method through
 * ApiService.callWithParserDefaults. hitByIdResultParser decodes the reply.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun hitByIdResult(
    thiz: FullTextSearchProxy,
    entityKey: String?,
    id: String?
): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    // Both keys go through putValue even when their arguments are null, as hitById passes them.
    context.putValue("entityKey", entityKey)
    context.putValue("id", id)
    return ApiService.callWithParserDefaults(
        thiz.service,
        "FullTextSearch",
        "hitById",
        JsonObjectWrapper(node),
        ::hitByIdResultParser
    )
}
