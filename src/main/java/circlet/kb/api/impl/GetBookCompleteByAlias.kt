/*
 * Fetches the complete book for an alias and context through getBookCompleteByAlias. It writes the
 * request the same way as the legacy lookup, but with no API flag check, and parses the reply with
 * parseKbBookComplete.
 */
package circlet.kb.api.impl

import circlet.kb.KB_BookComplete
import circlet.kb.KbBookContextKind
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun KnowledgeBaseServiceProxy.getBookCompleteByAlias(alias: kotlin.String?, contextId: kotlin.String?, contextKind: KbBookContextKind?): KB_BookComplete = decorator.decorate {
    val rpcResult = service.callWithParserDefaults(
            "KnowledgeBaseService",
            "getBookCompleteByAlias", run { val _factory = JsonNodeFactory(false); val _node = ObjectNode(_factory); val _writer = JsonBuilderContext(_node, _factory, objectMapper); _writer.put("alias", alias); val contextKindNested = _writer.value("contextKind"); contextKind?.let { writeContextKind(it, contextKindNested, service.serializationRegistry) }; _writer.put("contextId", contextId); JsonObjectWrapper(_node) }, ::parseKbBookComplete)
    rpcResult
}
