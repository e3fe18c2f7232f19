/*
 * Builds the JSON request body for CodeViewService's fileHistory call, sends it through the
 * proxy's service and hands the reply to FileHistoryResultParser. The constructor only captures
 * the arguments; invokeSuspend writes project, repository, optional commit, path and optional
 * limit into one ObjectNode before making the call. The limit is the only argument gated by an API
 * flag check.
 */
package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.ProjectKey
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class FileHistoryResult(
    private val proxy: CodeViewServiceProxy,
    private val repository: String,
    private val commit: String?,
    private val path: String,
    private val limit: Int?,
    private val project: ProjectKey?
) {
    suspend fun invokeSuspend(): Any? {
        val node = ObjectNode(JsonNodeFactory.instance)
        val restContext = JsonBuilderContext(node, JsonNodeFactory.instance, objectMapper)
        run {
            restContext.field("project").run {
                val projectNode = ObjectNode(factory)
                JsonBuilderContext(projectNode, factory, this.mapper).run {
                    project?.let { key ->
                        serializeProjectKey(key, this, proxy.service.serializationRegistry)
                    }
                }
                // The project node is attached even when project is null, so the body always has a
                // project field, empty in that case.
                sink.invoke(projectNode)
            }
        }
        restContext.putString("repository", repository)
        // A null commit leaves the field out of the body entirely.
        commit?.let { commitValue ->
            restContext.putString("commit", commitValue)
        }
        restContext.putString("path", path)
        limit?.let { limitValue ->
            run {
                // the limit is only sent once the server is known to support it
                requireApiFlag(CodeViewService.Flags.LimitForFileHistory, proxy.service)
                // The flag check runs first, so the limit is only written once it returns; note
                // addInt takes value then name, the reverse of putString.
                restContext.addInt(limitValue, "limit")
            }
        }
        return proxy.service.callNotNull(
            "CodeViewService",
            "fileHistory",
            JsonObjectWrapper(node),
            true, null,
            FileHistoryResultParser()
        )
    }
}
