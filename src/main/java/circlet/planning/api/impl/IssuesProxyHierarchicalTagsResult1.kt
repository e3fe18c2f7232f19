/*
 * Builds the hierarchical tags request body, with project and batchInfo as nested objects and
 * query as a plain string field. It sends the body as the Issues.hierarchicalTags call and decodes
 * the reply with hierarchicalTagsParser. Because the body sits inside run, the call's result
 * becomes the function's return value.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultMapper

internal suspend fun hierarchicalTagsResult(
    proxy: IssuesProxy,
    query: String?,
    project: ProjectIdentifier?,
    batchInfo: BatchInfo?
) = run {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultMapper)

    // "project" and "batchInfo" are always written, as empty objects when absent
    val projectContext = context.field("project")
    val projectNode = ObjectNode(projectContext.factory)
    val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
    project?.serializeProjectIdentifier(projectBuilder, proxy.service.serializationRegistry)
    // The nested node reaches the field consumer only after serialization has filled it.
    projectContext.consumer(projectNode)

    val batchInfoContext = context.field("batchInfo")
    val batchInfoNode = ObjectNode(batchInfoContext.factory)
    val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
    batchInfo?.let { serializeBatchInfo(it, batchInfoBuilder, proxy.service.serializationRegistry) }
    batchInfoContext.consumer(batchInfoNode)

    // Unlike the two objects, query is left out entirely when null, so a null query leaves no
    // query key in the body.
    query?.let { value -> context.put("query", value) }

    proxy.service.call(
        "Issues",
        "hierarchicalTags",
        JsonObjectWrapper(node),
        true,
        parser = ::hierarchicalTagsParser
    )
}
