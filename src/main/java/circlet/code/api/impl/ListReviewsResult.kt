/*
 * Builds the JSON argument object for the listReviews call of CodeReviewService and returns the
 * reply parsed by parseElement as an untyped value. batchInfo is always written as an object node,
 * which is empty when batchInfo is null; the other arguments' values are written only when
 * non-null. The project identifier and the author, reviewer and participant profile identifiers
 * each go into their own nested object node, made from the field's factory and mapper. filter,
 * type and sorting write straight into their field contexts.
 */
package circlet.code.api.impl

import circlet.client.api.ProfileIdentifier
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
 * filter is sent under the key state. For example, author set and reviewer null gives a body with
 * an empty batchInfo object and a nested author object, but no reviewer key.
 */
suspend fun CodeReviewServiceProxy.listReviewsResult(
    project: ProjectIdentifier?,
    filter: CodeReviewStateFilter?,
    text: String?,
    author: ProfileIdentifier?,
    from: KotlinXDate?,
    to: KotlinXDate?,
    reviewer: ProfileIdentifier?,
    type: ReviewType?,
    participant: ProfileIdentifier?,
    repository: String?,
    batchInfo: BatchInfo?,
    sorting: ReviewSorting?
): Any? {
    val root = JsonNodeFactory.instance.objectNode()
    val arguments = JsonBuilderContext(root, JsonNodeFactory.instance, objectMapper)
    val contextBatchInfo = arguments.field("batchInfo")
    // The node is sunk even when batchInfo is null, so listReviews with every argument null still
    // sends batchInfo as an empty object.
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
    if (filter != null) {
        val contextState = arguments.field("state")
        filter.asJson(contextState, apiService.serializationRegistry)
    }
    text?.let { arguments.addStringField("text", it) }
    if (author != null) {
        val contextAuthor = arguments.field("author")
        contextAuthor.sink(ObjectNode(contextAuthor.nodeFactory).also { node ->
            val context = JsonBuilderContext(node, contextAuthor.nodeFactory, contextAuthor.mapper)
            author.asJson(context, apiService.serializationRegistry)
        })
    }
    from?.let { arguments.addDateField(it.asString(), "from") }
    // Dates go in as strings from asString, with the value passed before the key to addDateField.
    to?.let { arguments.addDateField(it.asString(), "to") }
    // The sort context is fetched regardless of sorting; only the write is skipped when sorting is
    // null.
    val contextSort = arguments.field("sort")
    sorting?.asJson(contextSort, apiService.serializationRegistry)

    if (reviewer != null) {
        val contextReviewer = arguments.field("reviewer")
        contextReviewer.sink(ObjectNode(contextReviewer.nodeFactory).also { node ->
            val context = JsonBuilderContext(node, contextReviewer.nodeFactory, contextReviewer.mapper)
            reviewer.asJson(context, apiService.serializationRegistry)
        })
    }
    if (type != null) {
        val contextType = arguments.field("type")
        type.asJson(contextType, apiService.serializationRegistry)
    }
    if (participant != null) {
        val contextParticipant = arguments.field("participant")
        contextParticipant.sink(ObjectNode(contextParticipant.nodeFactory).also { node ->
            val context = JsonBuilderContext(node, contextParticipant.nodeFactory, contextParticipant.mapper)
            participant.asJson(context, apiService.serializationRegistry)
        })
    }
    if (repository != null) {
        arguments.addStringField("repository", repository)
    }
    val wrapper = JsonObjectWrapper(root)
    // The positional true is the same flag that ListReviewsHttpResult passes by name as
    // reverseObjectNullability.
    return apiService.callNotNullDefaults(
            "CodeReviewService",
            "listReviews",
            wrapper,
            true
        ) { element, context ->
            parseElement(element, context)
        }
}
