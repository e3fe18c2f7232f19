/*
 * Implements the FullTextSearch client interface by turning each call into a JSON request sent
 * through the ApiService under the service name "FullTextSearch", then parsing the reply into
 * batches or lists of records. Every method runs inside the injected decorator, builds a request
 * body, and passes it to service.call or service.callNotNull along with a parser lambda that names
 * the expected record type. Bodies are built in one of two ways: with the jsonObject DSL, or by
 * hand with Jackson ObjectNode and ArrayNode plus the JsonBuilderContext wrappers. The constructor
 * registers the service with the transport, so registration happens once for each proxy created.
 */
package circlet.client.api.impl

import circlet.client.api.EntityHit
import circlet.client.api.FTSQueryFilter
import circlet.client.api.FullTextSearch
import circlet.client.api.SearchAreaModel
import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchExpression
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import platform.common.CommonFlags
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo
import runtime.json.jsonObject

class FullTextSearchProxy(val service : ApiService, decorator : FullTextSearchApiDecorators) : FullTextSearch {
    /**
     * Kept as the base ApiDecorator type, and every override routes its body through decorate on
     * it.
     */
    val decorator : ApiDecorator = decorator

    /**
     * Runs once per construction, and the fullTextSearch property builds a new proxy on every
     * access, so this registration repeats for each access.
     */
    init {
        service.transport.register("FullTextSearch", "d4c97ad59af5af3430603ab639c396d39b39bf30")
    }

    override suspend fun advancedSearch(key: String, pattern: String, batchInfo: BatchInfo, expression: SearchExpression.Operand?, allowEmptyQuery: Boolean): runtime.batch.Batch<circlet.client.api.EntityHit> = decorator.decorate {
        val body = jsonObject {
            putString("key", key)
            putString("pattern", pattern)
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
            // When expression is null the key is left out entirely instead of being written as a
            // JSON null.
            if (expression != null) putObject("expression") { serializeSearchExpression(expression, this, service.serializationRegistry) }
            putBoolean("allowEmptyQuery", allowEmptyQuery)
        }
        // The reply is read as a batch of EntityHit records, using the type name given to
        // parseRecordBatch.
        service.callNotNull("FullTextSearch", "advancedSearch", body, true) { json, context -> parseRecordBatch<EntityHit>(json, context, "EntityHit") }
    }

    override suspend fun additionalAdvancedSearchItems(query: String, additionalTypes: List<String>, allowEmptyQuery: Boolean): List<SearchAreaModel> = decorator.decorate {
        val body = jsonObject {
            putString("query", query)
            // An empty additionalTypes list still produces an empty JSON array under this key.
            putArray("additionalTypes") { additionalTypes.forEach { addString(it) } }
            putBoolean("allowEmptyQuery", allowEmptyQuery)
        }
        service.callNotNull("FullTextSearch", "additionalAdvancedSearchItems", body, true) { json, context -> parseRecordList<SearchAreaModel>(json, context, "SearchAreaModel") }
    }

    override suspend fun search(batchInfo: BatchInfo, query: String, quick: Boolean, allowEmptyQuery: Boolean, keys: List<String>, queryFilters: List<FTSQueryFilter>?): runtime.batch.Batch<circlet.client.api.EntityHit> = decorator.decorate {
        // Builds the body by hand: a root ObjectNode whose builder context shares one factory and
        // the global objectMapper with every nested node created below.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)
        // batchInfo gets its own ObjectNode, which writeBatchInfo fills before the node is handed
        // to the field's sink below.
        val batchInfoValue = builder.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoValue.factory)
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfoBuilder, service.serializationRegistry)
        }
        batchInfoValue.sink(batchInfoNode)
        builder.putString("query", query)
        builder.putBoolean(quick, "quick")
        builder.putBoolean(allowEmptyQuery, "allowEmptyQuery")
        val keysNode = ArrayNode(builder.factory)
        // The array is attached to the root before it is filled, and Jackson keeps the node
        // itself, so strings added afterwards still land in the body; an empty keys list gives an
        // empty array.
        builder.node.replace("keys", keysNode)
        val keysBuilder = JsonArrayBuilderContext(keysNode, builder.factory, builder.mapper)
        for (key in keys) {
            keysBuilder.addString(key)
        }
        // A null queryFilters leaves the queryFilter key out, while an empty list writes an empty
        // array.
        if (queryFilters != null) {
            val filtersNode = ArrayNode(builder.factory)
            builder.node.replace("queryFilter", filtersNode)
            val filtersBuilder = JsonArrayBuilderContext(filtersNode, builder.factory, builder.mapper)
            for (filter in queryFilters) {
                // Each filter gets a fresh element slot and its own ObjectNode, which
                // serializeFTSQueryFilter fills before it is sunk into that slot, so the array
                // keeps the order of queryFilters.
                val filterValue = filtersBuilder.newElement()
                val filterNode = ObjectNode(filterValue.factory)
                serializeFTSQueryFilter(filter, JsonBuilderContext(filterNode, filterValue.factory, filterValue.mapper), service.serializationRegistry)
                filterValue.sink(filterNode)
            }
        }
        // The root node is wrapped in JsonObjectWrapper and sent through call rather than
        // callNotNull, and the reply is parsed as a batch of EntityHit records.
        service.call("FullTextSearch", "search", JsonObjectWrapper(node), true) { json, ctx ->
            parseRecordBatch<EntityHit>(json, ctx, "EntityHit")
        }
    }

    override suspend fun getSearchableEntities(): runtime.batch.Batch<circlet.client.api.search.SearchEntityModel> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        // Sends an empty object to the server method "searchEntities", whose name differs from
        // this override's name.
        service.call("FullTextSearch", "searchEntities", JsonObjectWrapper(node), true) { json, ctx ->
            parseRecordBatch<circlet.client.api.search.SearchEntityModel>(json, ctx, "SearchEntityModel")
        }
    }

    override suspend fun profiles(query: String, batchInfo: BatchInfo): runtime.batch.Batch<circlet.client.api.EntityHit> = decorator.decorate {
        val body = jsonObject {
            putString("query", query)
            // Unlike advancedSearch, this body carries no expression or allowEmptyQuery fields.
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
        }
        service.callNotNull("FullTextSearch", "profiles", body, true) { json, context -> parseRecordBatch<EntityHit>(json, context, "EntityHit") }
    }

    override suspend fun searchAreas(): List<SearchAreaModel> = decorator.decorate {
        // Checked before any body is built, so the request is sent only after this flag check
        // returns.
        requireApiFlag(CommonFlags.obsolete_v2023_1, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        // The body is an empty JSON object, and the reply is parsed as a plain list instead of a
        // batch.
        service.call("FullTextSearch", "searchAreas", JsonObjectWrapper(node), true) { json, context -> parseRecordList<SearchAreaModel>(json, context, "SearchAreaModel") }
    }
}

/**
 * A getter rather than a cached value, so each read constructs a new proxy with the shared
 * FullTextSearchApiDecorators.
 */
val ApiService.fullTextSearch: FullTextSearch
    get() = FullTextSearchProxy(this, FullTextSearchApiDecorators)

/**
 * The same proxy in the call form its list sources use.
 */
fun fullTextSearch(service: ApiService): FullTextSearch = service.fullTextSearch
