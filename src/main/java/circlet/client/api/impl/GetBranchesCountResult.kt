/*
 * Builds the JSON body for CodeViewService's getBranchesCount from optional repository, query,
 * branch kind and project, then sends it and parses the reply with GetBranchesCountResultParser.
 * Any argument may be null, and GetBranchesCountContinuation passes null for all four.
 */
package circlet.client.api.impl

import circlet.client.api.BranchType
import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetBranchesCountResult(
    private val proxy: CodeViewServiceProxy,
    private val repository: String?,
    private val query: String?,
    private val kind: BranchType?,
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
                // The project field is written as an object even when project is null, in which
                // case it stays empty.
                sink.invoke(projectNode)
            }
        }
        restContext.putString("repository", repository)
        // A null query is left out of the body rather than sent.
        query?.let { queryValue ->
            restContext.putString("query", queryValue)
        }
        kind?.let { kindValue ->
            run {
                run {
                    val context = restContext.field("kind")
                    // The kind is sent as the enum constant's name, so renaming a BranchType
                    // constant changes what the server receives.
                    context.addString(kindValue.name)
                }
            }
        }
        return proxy.service.callNotNull(
            "CodeViewService",
            "getBranchesCount",
            JsonObjectWrapper(node),
            true, null,
            GetBranchesCountResultParser()
        )
    }
}
