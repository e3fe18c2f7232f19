/*
 * Client-side proxy that turns each WorkerVersions method into a remote request to the
 * "WorkerVersions" API. Every method builds a fresh Jackson ObjectNode, fills it with its
 * arguments, wraps it and passes it to ApiService under the method's name. Methods that return
 * data parse the reply in a callback; the others only send the call. The calls share no state
 * beyond the global objectMapper.
 */
package circlet.pipelines.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.pipelines.api.WorkerActiveVersionDTO
import circlet.pipelines.api.WorkerFlags
import circlet.pipelines.api.WorkerVersions
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.getElement
import runtime.json.objectMapper

internal class WorkerVersionsProxy : WorkerVersions {
    override suspend fun clearCache() {
        // The flag check runs before any JSON is built, so it gates the whole call.
        requireApiFlag(WorkerFlags.VersionCacheClear)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        JsonObjectWrapper(node).let { json ->
            ApiService.callDefaults("WorkerVersions", "clearCache", json, true)
        }
    }

    override suspend fun getActiveVersion(): WorkerActiveVersionDTO {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        JsonObjectWrapper(node).let { json ->
          return ApiService.callNotNullDefaults("WorkerVersions", "getActiveVersion", json, true, { el, ctx -> el.let {
            objectMapper.run {
              it as JsonObject
              // Both fields are required: the !! throws if the reply lacks "version" or "locked",
              // instead of falling back to a default.
              WorkerActiveVersionDTO(version = (getElement("version", it)!! as JsonValue).asText(),
              locked = (getElement("locked", it)!! as JsonValue).asBoolean()
              )
            }
          } })
        }
    }

    override suspend fun getHistory(limit: Int): List<WorkerActiveVersionDTO> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The limit goes into the request as an int field named "limit"; parseHistory turns the
        // reply into the list, using the call context.
        JsonRequestWrapper.addIntFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), limit, "limit", node).let { json ->
            return ApiService.callNotNullDefaults("WorkerVersions", "getHistory", json, true, { el, ctx -> el.parseHistory(ctx) })
        }
    }

    override suspend fun lockVersion(version: String, reason: String?) {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            put("version", version)
            // A null reason skips both the flag check and the "reason" field, so locking without a
            // reason never needs that flag.
            if (reason != null) {
                requireApiFlag(WorkerFlags.ReasonForVersionLocking)
                put("reason", reason)
            }
        }
        JsonObjectWrapper(node).let { json ->
            ApiService.callDefaults("WorkerVersions", "lockVersion", json, true)
        }
    }

    override suspend fun unlockVersion() {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        // Unlocking takes no arguments, so the request body is an empty JSON object.
        JsonObjectWrapper(node).let { json ->
            ApiService.callDefaults("WorkerVersions", "unlockVersion", json, true)
        }
    }
}
