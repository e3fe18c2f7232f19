/*
 * Builds the JSON body for CustomFieldsService.enumValuesAuthors and sends it, parsing the reply
 * through enumValuesAuthorsElementParser. Each of batchInfo and scope is built in its own
 * ObjectNode from its field context's factory and mapper. That node is filled only when the
 * argument is non-null, then pushed into the root through the context's sink. putString is called
 * for typeKey and customFieldId even when they are null, while query is left out when null.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.platform.api.customFields.ExtendedTypeScope
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

@Suppress("IMPLICIT_CAST_TO_ANY")
internal suspend fun CustomFieldsServiceProxy.enumValuesAuthorsRequest(
    typeKey: String?,
    customFieldId: String?,
    query: String?,
    batchInfo: BatchInfo?,
    scope: ExtendedTypeScope?
): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    // batchInfo and scope are always sent, as empty objects when absent
    val batchInfoContext: JsonValueBuilderContext = context.field("batchInfo")
    val batchInfoNode = ObjectNode(batchInfoContext.factory)
    val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
    if (batchInfo != null) {
        writeBatchInfo(batchInfo, batchInfoBuilder, service.serializationRegistry)
    }
    // Invoking the sink is what places the built node under batchInfo in the root object.
    batchInfoContext.sink.invoke(batchInfoNode)
    context.putString("typeKey", typeKey)
    context.putString("customFieldId", customFieldId)
    val scopeContext: JsonValueBuilderContext = context.field("scope")
    val scopeNode = ObjectNode(scopeContext.factory)
    val scopeBuilder = JsonBuilderContext(scopeNode, scopeContext.factory, scopeContext.mapper)
    if (scope != null) {
        serializeExtendedTypeScope(scope, scopeBuilder, service.serializationRegistry)
    }
    // Without this sink call the scope node would stay detached and never reach the body.
    scopeContext.sink.invoke(scopeNode)
    // Only query is guarded, so a null query leaves its key out of the body entirely.
    if (query != null) {
        context.putString("query", query)
    }
    // Both nested nodes were already attached through their sinks, so the root is wrapped
    // directly.
    val wrapper = JsonObjectWrapper(node)
    @Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
    return service.callNotNull<Any>("CustomFieldsService", "enumValuesAuthors", wrapper, true) { it, _context ->
        enumValuesAuthorsElementParser(it, _context)
    }
}
