/*
 * Builds the JSON argument object for the listReviewsHttp call of CodeReviewService in two forms.
 * The top-level function takes author, reviewer and participant as plain strings and returns the
 * reply parsed by parseElement as Any?. The ListReviewsHttpResult class keeps its arguments as
 * fields, takes author and reviewer as profile identifiers written as nested objects, and has no
 * participant. Its run method returns the reply decoded by ListReviewsHttpResultElement.
 */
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
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProfileIdentifier
import circlet.code.api.CodeReviewRecord

/**
 * Parameter names differ from the body keys: stateFilter goes under state, fromDate and toDate
 * under from and to, and reviewType under type. For example, text = "bug" with everything else
 * null gives an empty batchInfo object plus text "bug", with no project, state or author key.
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
    // batchInfo is the one argument written unconditionally. A fresh object node is always sunk
    // into the field, and it stays empty when batchInfo is null.
    val contextBatchInfo = arguments.field("batchInfo")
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
        // stateFilter and reviewType write directly into their field contexts, with no nested
        // object node in between.
        stateFilter.asJson(arguments.field("state"), apiService.serializationRegistry)
    }
    text?.let { arguments.addStringField("text", it) }
    author?.let { arguments.addStringField("author", it) }
    // Dates are turned into strings by asString before being added. addDateField takes the value
    // first and the key second, the reverse of addStringField.
    fromDate?.let { arguments.addDateField(it.asString(), "from") }
    toDate?.let { arguments.addDateField(it.asString(), "to") }
    // The sort field context is requested even when sorting is null; only the asJson write is
    // skipped in that case.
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

/**
 * Holds the arguments of one listReviewsHttp request so that run can build and send it later. Here
 * author and reviewer are profile identifiers, there is no participant, and the results come back
 * typed.
 */
internal class ListReviewsHttpResult(
    private val proxy: CodeReviewServiceProxy,
    private val stateFilter: CodeReviewStateFilter?,
    private val text: String?,
    private val author: ProfileIdentifier?,
    private val fromDate: KotlinXDate?,
    private val toDate: KotlinXDate?,
    private val reviewer: ProfileIdentifier?,
    private val reviewType: ReviewType?,
    private val repository: String?,
    private val batchInfo: BatchInfo?,
    private val project: ProjectIdentifier?,
    private val sorting: ReviewSorting?
) {
    /**
     * Builds the body with the same keys as the top-level function, with two differences: project
     * is always written, and author and reviewer become nested objects. The reply is then decoded
     * by ListReviewsHttpResultElement.
     */
    suspend fun run(): List<CodeReviewRecord>? {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val requestBuilder = JsonBuilderContext(node, factory, objectMapper)
        val batchInfoValue = requestBuilder.field("batchInfo")
        val batchInfoFactory = batchInfoValue.nodeFactory
        // Each nested node comes from the parent field's own factory, and its builder reuses that
        // field's mapper rather than the local factory.
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper)
        batchInfo?.writeBatchInfo(batchInfoBuilder, proxy.apiService.serializationRegistry)
        // The batchInfo and project nodes are handed over with onValue whether or not their
        // arguments are null, so both keys carry at least an empty object.
        batchInfoValue.onValue(batchInfoNode)
        val projectValue = requestBuilder.field("project")
        val projectFactory = projectValue.nodeFactory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
        project?.writeProjectIdentifier(projectBuilder, proxy.apiService.serializationRegistry)
        projectValue.onValue(projectNode)
        stateFilter?.writeStateFilter(requestBuilder.field("state"), proxy.apiService.serializationRegistry)
        text?.let{ requestBuilder["text"] = text }
        // author and reviewer are skipped entirely when null. When present, each is written into
        // its own object node under its field.
        author?.let{ author ->
            val authorValue = requestBuilder.field("author")
            val authorFactory = authorValue.nodeFactory
            val authorNode = CommonHelpers.newObjectNode(authorFactory, authorFactory)
            author.writeProfileIdentifier(
                JsonBuilderContext(authorNode, authorFactory, authorValue.mapper),
                proxy.apiService.serializationRegistry
            )
            authorValue.onValue(authorNode)
        }
        // Dates are added unwrapped through put, with the value passed before the key.
        fromDate?.let{ requestBuilder.put(fromDate.unwrap(), "from") }
        toDate?.let{ requestBuilder.put(toDate.unwrap(), "to") }
        val sortValue = requestBuilder.field("sort")
        sorting?.writeReviewSorting(sortValue, proxy.apiService.serializationRegistry)
        reviewer?.let{ reviewer ->
            val reviewerValue = requestBuilder.field("reviewer")
            val reviewerFactory = reviewerValue.nodeFactory
            val reviewerNode = CommonHelpers.newObjectNode(reviewerFactory, reviewerFactory)
            reviewer.writeProfileIdentifier(
                JsonBuilderContext(reviewerNode, reviewerFactory, reviewerValue.mapper),
                proxy.apiService.serializationRegistry
            )
            reviewerValue.onValue(reviewerNode)
        }
        reviewType?.writeReviewType(requestBuilder.field("type"), proxy.apiService.serializationRegistry)
        repository?.let{ repository -> requestBuilder["repository"] = repository }
        return proxy.apiService.callNotNullDefaults(
            "CodeReviewService",
            "listReviewsHttp",
            JsonObjectWrapper(node),
            reverseObjectNullability = true,
            ListReviewsHttpResultElement()
        )
    }

}
