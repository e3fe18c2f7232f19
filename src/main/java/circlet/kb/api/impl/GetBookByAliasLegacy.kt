/*
 * Looks up a book by alias within a context for the getBookByAliasLegacy call. It checks the
 * GranularPermissions API flag first, then sends alias, contextKind and contextId, and parses the
 * reply into a Ref.
 */
package circlet.kb.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.impl.parseRef
import circlet.kb.KbBookContextKind
import circlet.platform.api.Ref
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun KnowledgeBaseServiceProxy.getBookByAliasLegacy(alias: kotlin.String?, contextId: kotlin.String?, contextKind: KbBookContextKind?): Ref<*> = decorator.decorate {
    // This check runs before the request is built, so if requireApiFlag throws, no call reaches
    // the service.
    requireApiFlag(DocumentApiCommonFlags.GranularPermissions, service)
    val rpcResult = service.callWithParserDefaults(
            "KnowledgeBaseService",
            "getBookByAliasLegacy", run { val _factory = JsonNodeFactory(false); val _node = ObjectNode(_factory); val _writer = JsonBuilderContext(_node, _factory, objectMapper); _writer.put("alias", alias); val contextKindNested = _writer.value("contextKind"); contextKind?.let { writeContextKind(it, contextKindNested, service.serializationRegistry) }; _writer.put("contextId", contextId); JsonObjectWrapper(_node) }) { json, context -> parseRef(json, context) }
    rpcResult
}
