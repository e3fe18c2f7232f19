package circlet.client.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Every call runs inside decorator.decorate, and the result is cast back to the declared return
 * type, so the block must yield a value of that type.
 */
class FindEverythingProxy(
    public val service: ApiService,
    private val decorator: Decorator
) {
    public suspend fun gotoTeams(): Batch<*> {
        // These arguments are fixed locals, so gotoTeams always sends no query, starredIfEmpty
        // false, and no exactMatch or batch info.
        val query: String? = null
        val starredIfEmpty: Boolean = false
        val exactMatch: Boolean? = null
        val batchInfo: BatchInfo? = null
        
        return decorator.decorate {
            val jsonNodeFactory: JsonNodeFactory = JsonNodeFactory(false)
            val objectNode: ObjectNode = ObjectNode(jsonNodeFactory)
            val objectBuilderContext: JsonBuilderContext = JsonBuilderContext(objectNode, jsonNodeFactory, objectMapper)
            // the "batchInfo" object is always written, left empty when there is no batch info
            objectBuilderContext.value("batchInfo").obj {
                if (batchInfo != null) serializeBatchInfo(batchInfo, this, service.serializationRegistry)
            }
            // query is null here, so "query" is written with a null value.
            objectBuilderContext.putString("query", query)
            objectBuilderContext.putBoolean(starredIfEmpty, "starredIfEmpty")
            // exactMatch is written only when present; starredIfEmpty is always written.
            if (exactMatch != null) objectBuilderContext.putBoolean(exactMatch, "exactMatch")
        
            // batch = true makes the result parsed as a batch of teams by parseTeamsBatch.
            service.callNotNull("FindEverything", "gotoTeams", JsonObjectWrapper(objectNode), batch = true) { result, ctx ->
                parseTeamsBatch(result, ctx)
            }
        } as Batch<*>
    }

    public suspend fun optionTags(): List<TagHit> {
        return decorator.decorate {
            val jsonNodeFactory: JsonNodeFactory = JsonNodeFactory(false)
            val objectNode: ObjectNode = ObjectNode(jsonNodeFactory)
            // no arguments: the request object stays empty
            val objectBuilderContext: JsonBuilderContext = JsonBuilderContext(objectNode, jsonNodeFactory, objectMapper)
        
            service.callNotNull("FindEverything", "optionTags", JsonObjectWrapper(objectNode), batch = true) { result, ctx ->
                parseTagHits(result, ctx)
            }
        } as List<TagHit>
    }
}
