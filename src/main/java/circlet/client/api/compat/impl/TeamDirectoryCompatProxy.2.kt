package circlet.client.api.compat.impl

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.toJsonValue
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

/**
 * Builds a JSON argument object for each "TeamDirectory" method and passes it to the service;
 * every call goes through execute and sets the final call argument to true.
 */
class TeamDirectoryCompatProxy(private val service: ApiService) {

    suspend fun directTeamMembers(query: String, id: String, batchInfo: BatchInfo?): Batch {
        return execute {
            // The false argument leaves the factory's exact BigDecimal handling turned off, so
            // decimal values may be normalized.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, defaultJsonConfig)
            // "batchInfo" is written as a nested object through its own value context
            val batchInfoValue = builder.field("batchInfo")
            val batchInfoFactory = batchInfoValue.factory
            val batchInfoNode = ObjectNode(batchInfoFactory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.config)
            // A null batchInfo still sends an empty "batchInfo" object, because the node is
            // attached below whether or not it was filled.
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, batchInfoBuilder)
            }
            // The nested node is handed back to the parent field only after it is filled, so the
            // parent never holds a half-built object.
            batchInfoValue.onValue(batchInfoNode)
            builder.putString("query", query)
            builder.putString("id", id)
            val wrapper = JsonObjectWrapper(node)
            service.call("TeamDirectory", "directTeamMembers", wrapper, true) { element, context ->
                parseDirectTeamMembersResult(element, context)
            }
        }
    }

    suspend fun disbandTeam(id: String): List<*> {
        return execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, defaultJsonConfig).putString("id", id)
            val wrapper = JsonObjectWrapper(node)
            service.call("TeamDirectory", "disbandTeam", wrapper, true) { element, context ->
                parseDisbandTeamResult(element, context)
            }
        }
    }

    suspend fun fire(id: String, since: KotlinXDate): Ref {
        return execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, defaultJsonConfig)
            builder.putString("id", id)
            // The date is converted to its JSON form first; the value comes before the field name
            // in this call.
            builder.putDate(since.toJsonValue(), "since")
            val wrapper = JsonObjectWrapper(node)
            service.call("TeamDirectory", "fire", wrapper, true) { element, context ->
                parseFireResult(element, context)
            }
        }
    }

    suspend fun languages(): List<*> {
        return execute {
            val factory = JsonNodeFactory(false)
            // "languages" takes no arguments but still sends an empty JSON object.
            val wrapper = JsonObjectWrapper(ObjectNode(factory))
            service.call("TeamDirectory", "languages", wrapper, true) { element, context ->
                parseLanguagesResult(element, context)
            }
        }
    }

}
