/*
 * Builds a JSON object holding alias and projectId, sends it as the getBookByAlias call to
 * KnowledgeBaseService, and returns whatever parseRef makes of the reply.
 */
package circlet.kb.api.impl

import circlet.client.api.impl.parseRef
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun KnowledgeBaseServiceProxy.`getBookByAliasResult`(alias: kotlin.String, projectId: kotlin.String?): Any? {
    // Unlike the other lookups here, this call is not wrapped in decorator.decorate, and its
    // result is typed only as Any?.
    val rpcResult = service.callWithParserDefaults(
            "KnowledgeBaseService",
            "getBookByAlias", run { val _factory = JsonNodeFactory(false); val _node = ObjectNode(_factory); val _writer = JsonBuilderContext(_node, _factory, objectMapper); _writer.put("alias", alias); _writer.put("projectId", projectId); JsonObjectWrapper(_node) }) { json, context -> parseRef(json, context) }
    return rpcResult
}
