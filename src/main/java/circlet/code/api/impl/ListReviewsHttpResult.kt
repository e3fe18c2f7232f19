package circlet.code.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.code.api.CodeReviewStateFilter
import circlet.code.api.ReviewSorting
import circlet.code.api.ReviewType
import circlet.platform.api.KotlinXDate
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.parseElement

/**
 * This is the counterpart of listReviewsResult. author, reviewer and participant are plain strings
 * here and the parameter order differs, but the JSON keys written are the same.
 */
suspend fun CodeReviewServiceProxy.listReviewsHttpResult(
    stateFilter: CodeReviewStateFilter?,
    text: String?,
    author: String?,
    fromDate: KotlinXDate?,
    toDate: KotlinXDate?,
    reviewer: String?,
    reviewType: ReviewType?,
    participant: String?,
    repository: String?,
    batchInfo: BatchInfo?,
    project: ProjectIdentifier?,
    sorting: ReviewSorting?
): Any? {
    val root = JsonNodeFactory.instance.objectNode()
    val arguments = JsonBuilderContext(root, JsonNodeFactory.instance, objectMapper)
    val contextBatchInfo = arguments.field("batchInfo")
    // batchInfo is always written, as an empty object when null. The remaining arguments are added
    // only when non-null.
    contextBatchInfo.sink(ObjectNode(contextBatchInfo.nodeFactory).also { node ->
        val context = JsonBuilderContext(node, contextBatchInfo.nodeFactory, contextBatchInfo.mapper)
        batchInfo?.asJson(context, apiService.serializationRegistry)
    })
    if (project != null) {
        val contextProject = arguments.field("project")
        contextProject.sink(ObjectNode(contextProject.nodeFactory).also { node ->
            val context = JsonBuilderContext(node, contextProject.nodeFactory, contextProject.mapper)
            project.asJson(context, apiService.serializationRegistry)
        })
    }
    if (stateFilter != null) {
        // The state filter goes under "state", and reviewType below goes under "type".
        stateFilter.asJson(arguments.field("state"), apiService.serializationRegistry)
    }
    text?.let { arguments.addStringField("text", it) }
    author?.let { arguments.addStringField("author", it) }
    // addDateField takes the value before the field name, unlike addStringField.
    fromDate?.let { arguments.addDateField(it.asString(), "from") }
    toDate?.let { arguments.addDateField(it.asString(), "to") }
    val contextSort = arguments.field("sort")
    sorting?.asJson(contextSort, apiService.serializationRegistry)
    reviewer?.let { arguments.addStringField("reviewer", it) }
    if (reviewType != null) {
        reviewType.asJson(arguments.field("type"), apiService.serializationRegistry)
    }
    participant?.let { arguments.addStringField("participant", it) }
    repository?.let { arguments.addStringField("repository", it) }
    val wrapper = JsonObjectWrapper(root)
    return apiService.callNotNullDefaults(
            "CodeReviewService",
            "listReviewsHttp",
            wrapper,
            true
        ) { element, context ->
            parseElement(element, context)
        }
}
