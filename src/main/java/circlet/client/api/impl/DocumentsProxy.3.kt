package circlet.client.api.impl

import circlet.client.api.DocumentContainerInfoIn
import circlet.client.api.DocumentsStars
import circlet.client.api.DocumentsStats
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each method builds a fresh JSON object of named arguments, wraps it and sends it as the
 * "Documents" service call of the same name, all inside decorator.call.
 */
class DocumentsProxy(
    private val service: ApiService,
    private val decorator: ApiDecorator
) {
    // region: restoreDocument
    suspend fun restoreDocument(documentId: String): Ref {
        return decorator.call {
            // JsonNodeFactory(false) keeps BigDecimal values as given instead of normalizing them,
            // so numbers are sent exactly as written.
            val nodeFactory = JsonNodeFactory(false)
            val _jsonRoot_ = ObjectNode(nodeFactory)
            val _jsonContext_ = JsonBuilderContext(_jsonRoot_, nodeFactory, objectMapper)
            _jsonContext_.put(binding = "id", value = documentId)
            val _node_ = JsonObjectWrapper(_jsonRoot_)
            // The trailing true is passed to callNotNullDefaults on every call here, and the
            // parser lambda turns the returned JSON into the declared result type.
            service.callNotNullDefaults("Documents", "restoreDocument", _node_, true) { json, context ->
                parseRef(json, context)
            }
        }
    }
    // endregion

    // region: rootFolder
    suspend fun rootFolder(containerId: String, containerType: String): Ref {
        return decorator.call {
            val nodeFactory = JsonNodeFactory(false)
            val _jsonRoot_ = ObjectNode(nodeFactory)
            val _jsonContext_ = JsonBuilderContext(_jsonRoot_, nodeFactory, objectMapper)
            _jsonContext_.put(binding = "containerId", value = containerId)
            _jsonContext_.put(binding = "containerType", value = containerType)
            val _node_ = JsonObjectWrapper(_jsonRoot_)
            service.callNotNullDefaults("Documents", "rootFolder", _node_, true) { json, context ->
                parseRootFolder(json, context)
            }
        }
    }
    // endregion

    // region: starred
    suspend fun starred(containerInfo: DocumentContainerInfoIn?): DocumentsStars {
        return decorator.call {
            val nodeFactory = JsonNodeFactory(false)
            val _jsonRoot_ = ObjectNode(nodeFactory)
            val _jsonContext_ = JsonBuilderContext(_jsonRoot_, nodeFactory, objectMapper)
            // A null containerInfo leaves the field out of the request body entirely rather than
            // sending it as null, so the server applies its own default.
            containerInfo?.let {
                _jsonContext_.field(binding = "containerInfo").writeContainerInfo(it, service.serializationRegistry)
            }
            val _node_ = JsonObjectWrapper(_jsonRoot_)
            service.callNotNullDefaults("Documents", "starred", _node_, true) { json, context ->
                parseStarred(json, context)
            }
        }
    }
    // endregion

    // region: stats
    suspend fun stats(statsToCount: String, scope: String): DocumentsStats {
        // Unlike the other calls, the request is built in statsCall, still inside decorator.call.
        return decorator.call { statsCall(statsToCount, scope) }
    }
    // endregion
}
