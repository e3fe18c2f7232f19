/*
 * Asks the FullTextSearch service's entities method for its result with an empty JSON request
 * body. The reply is decoded by entitiesResultParser, which reads it as a list of strings.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun entitiesResult(thiz: FullTextSearchProxy): Any? {
    // the request carries no parameters, so the JSON object stays empty
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    JsonBuilderContext(node, factory, objectMapper)
    // The parser goes in as a function reference, so callNotNull decides when the reply gets
    // decoded.
    return thiz.service.callNotNull( "FullTextSearch", "entities", JsonObjectWrapper(node), true, null, ::entitiesResultParser)
}
