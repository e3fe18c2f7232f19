/*
 * Builds the request body for the CodeViewService listCommits call, sends it through the proxy's
 * service inside decorator.decorate, and casts the parsed reply to Batch. The body is one root
 * ObjectNode written through a JsonBuilderContext. It holds batchInfo and project as nested
 * objects, then repository and an optional query. It must be complete before callNotNull wraps it.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private suspend fun CodeViewServiceProxy.listCommitsBody(
    batchInfo: BatchInfo?,
    project: ProjectIdentifier?,
    repository: String,
    query: String?
): Batch<*> {
    return decorator.decorate {
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val result = ObjectNode(nodeFactory)
        val context = JsonBuilderContext(result, nodeFactory, objectMapper)

        context.run {
            // Nested objects are written even when the value is absent
            val batchInfoField = field("batchInfo")
            val batchInfoFactory = batchInfoField.factory
            val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoField.mapper)
            // A null batchInfo still leaves an empty object under batchInfo, because its node is
            // sunk unconditionally; the same holds for project below.
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            }
            batchInfoField.sink(batchInfoNode)

            val projectField = field("project")
            val projectFactory = projectField.factory
            val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
            if (project != null) {
                serializeProjectIdentifier(project, projectContext, service.serializationRegistry)
            }
            projectField.sink(projectNode)

            putString("repository", repository)

            // Unlike the nested objects, a null query omits the key entirely instead of writing an
            // empty value.
            query?.let { putString("query", query) }
        }

        // listCommitsBodyResultParser turns the reply into the value returned here. The cast below
        // throws if that value is null or not a Batch.
        service.callNotNull(
            "CodeViewService",
            "listCommits",
            JsonObjectWrapper(result),
            true,
            null, { element: JsonElement, callContext: CallContext ->
                listCommitsBodyResultParser(element, callContext)
            }
        )
    } as Batch<*>
}
