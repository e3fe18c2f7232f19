/*
 * Turns the optional review-list filters into a JSON request body, sends it as
 * CodeReviewService.listReviewsV2, and has the reply parsed as a batch of reviews. A null filter
 * leaves its field out of the body. Non-null identifiers, state filters, review types and sort
 * orders are written by their own serializers using the proxy's serialization registry. Dates go
 * out as ISO strings and text filters as plain string fields. The body is built in one pass from
 * top to bottom and handed to the API service at the end.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProfileIdentifier
import circlet.client.api.impl.serializeProjectIdentifier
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
import circlet.platform.api.toIsoString

internal suspend fun listReviewsV2Result(
    proxy: CodeReviewServiceProxy,
    project: ProjectIdentifier?,
    state: CodeReviewStateFilter?,
    text: String?,
    author: ProfileIdentifier?,
    from: KotlinXDate?,
    to: KotlinXDate?,
    reviewer: ProfileIdentifier?,
    type: ReviewType?,
    repository: String?,
    participant: ProfileIdentifier?,
    deployment: String?,
    batch: BatchInfo?,
    sort: ReviewSorting?
): Any? {
    // Root object of the request body, made with Jackson's inexact BigDecimal mode; every field
    // below is added to it through builder.
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val builder = JsonBuilderContext(node, factory, objectMapper)
    // batchInfo is always sent, as an empty object when no batch is given
    val _batch = builder.field("batchInfo")
    val batchNode = ObjectNode(_batch.factory)
    val batchContext = JsonBuilderContext(batchNode, _batch.factory, _batch.objectMapper)
    batch?.run { writeBatchInfo(batchContext, proxy.apiService.serializationRegistry) }
    _batch.callback(batchNode)
    // A non-null identifier is serialized into a fresh ObjectNode through its own context, and
    // that node goes to the field's callback only after it has been filled; author, reviewer and
    // participant repeat this pattern.
    project?.run {
        val _project = builder.field("project")
        val projectNode = ObjectNode(_project.factory)
        serializeProjectIdentifier(
            JsonBuilderContext(projectNode, _project.factory, _project.objectMapper),
            proxy.apiService.serializationRegistry
        )
        _project.callback(projectNode)
    }
    state?.run { writeCodeReviewStateFilter(builder.field("state"), proxy.apiService.serializationRegistry) }
    text?.run { builder.addStringValue("text", this) }
    author?.run {
        val _author = builder.field("author")
        val authorNode = ObjectNode(_author.factory)
        serializeProfileIdentifier(
            JsonBuilderContext(authorNode, _author.factory, _author.objectMapper),
            proxy.apiService.serializationRegistry
        )
        _author.callback(authorNode)
    }
    from?.run { builder.addDateValue(toIsoString(), "from") }
    to?.run { builder.addDateValue(toIsoString(), "to") }
    // The sort field context is taken even when sort is null; writeReviewSorting writes into it
    // only when an order is given.
    val _sort = builder.field("sort")
    sort?.run { writeReviewSorting(_sort, proxy.apiService.serializationRegistry) }
    reviewer?.run {
        val _reviewer = builder.field("reviewer")
        val reviewerNode = ObjectNode(_reviewer.factory)
        serializeProfileIdentifier(
            JsonBuilderContext(reviewerNode, _reviewer.factory, _reviewer.objectMapper),
            proxy.apiService.serializationRegistry
        )
        _reviewer.callback(reviewerNode)
    }
    type?.run { writeReviewType(builder.field("type"), proxy.apiService.serializationRegistry) }
    repository?.run { builder.addStringValue("repository", this) }
    participant?.run {
        val _participant = builder.field("participant")
        val participantNode = ObjectNode(_participant.factory)
        serializeProfileIdentifier(
            JsonBuilderContext(participantNode, _participant.factory, _participant.objectMapper),
            proxy.apiService.serializationRegistry
        )
        _participant.callback(participantNode)
    }
    deployment?.run { builder.addStringValue("deployment", this) }
    val wrapper = JsonObjectWrapper(node)
    // The wrapped body is sent under service CodeReviewService and method listReviewsV2, and
    // parseReviewsBatch reads the reply. Whatever the call returns is the function's result.
    return proxy.apiService.call(
        "CodeReviewService",
        "listReviewsV2",
        wrapper,
        true
    ) { json, context -> json.parseReviewsBatch(context) }
}
