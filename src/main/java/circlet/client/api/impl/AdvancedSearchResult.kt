/*
 * Serializes an advanced search request (key, pattern, a batchInfo object and an optional
 * expression) into one JSON body. It wraps the body with allowEmptyQuery and calls FullTextSearch
 * advancedSearch, reading the reply as a record batch of EntityHit. A required API flag is checked
 * before any of this.
 */
package circlet.client.api.impl

import circlet.client.api.EntityHit
import circlet.stickers.api.impl.writeBatchInfo
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.search.SearchExpression
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import platform.common.CommonFlags
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun FullTextSearchProxy.advancedSearchResult(key: String?, pattern: String?, expression: SearchExpression?, allowEmptyQuery: Boolean, batchInfo: BatchInfo?): Any? {
    // Fails before any JSON is built if the service lacks this flag.
    requireApiFlag(CommonFlags.obsolete_v2023_1, service)
    val factory = JsonNodeFactory(false)
    val root = ObjectNode(factory)
    val __json = JsonBuilderContext(root, factory, objectMapper)
    __json.putString("key", key)
    __json.putString("pattern", pattern)
    // "batchInfo" is always sent; it stays an empty object when no batch info is given
    run {
        val elt = batchInfo
        val fieldBuilder = __json.field("batchInfo")
        val objNode = ObjectNode(fieldBuilder.nodeFactory)
        val elementBuilderContext = JsonBuilderContext(objNode, fieldBuilder.nodeFactory, fieldBuilder.mapper)
        if (elt != null) {
            writeBatchInfo(elt, elementBuilderContext, service.serializationRegistry)
        }
        fieldBuilder.sink.invoke(objNode)
    }
    // Unlike batchInfo, a null expression leaves the field out entirely.
    if (expression != null) {
        val elt2 = expression
        val fieldBuilder = __json.field("expression")
        val objNode = ObjectNode(fieldBuilder.nodeFactory)
        // The serializer fills objNode, which is attached only by the sink call after it.
        serializeSearchExpression(elt2, JsonBuilderContext(objNode, fieldBuilder.nodeFactory, fieldBuilder.mapper), service.serializationRegistry)
        fieldBuilder.sink.invoke(objNode)
    }
    val root2 = JsonRequestWrapper.addBooleanFieldAndWrap(allowEmptyQuery, __json, "allowEmptyQuery", root)
    // Reads the reply as a Batch of EntityHit records.
    return service.callNotNull("FullTextSearch", "advancedSearch", root2, true) { element, context ->
        parseRecordBatch<EntityHit>(element, context, "EntityHit")
    }
}
