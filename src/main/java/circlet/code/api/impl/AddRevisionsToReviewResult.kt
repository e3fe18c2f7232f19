/*
 * Sends a request that adds commits to a code review. It builds a JSON object with "project",
 * "reviewId" and "revisions" members and hands it to the API service as the CodeReviewService
 * "addRevisionsToReview" call, all inside the proxy's decorator. Each object-valued member is
 * built the same way: reserve a slot on the parent builder, fill a fresh object node through its
 * own builder context, then pass the node to the slot's sink.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.ReviewCommitIn
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

suspend fun CodeReviewServiceProxy.addRevisionsToReview(
    project: ProjectIdentifier?,
    reviewId: ReviewIdentifier?,
    commits: List<ReviewCommitIn>
) {
    return decorator.decorate {
        val factory: JsonNodeFactory = objectMapper.getNodeFactory()
        val root: ObjectNode = ObjectNode(factory)
        val builder: JsonBuilderContext = JsonBuilderContext(root, factory, objectMapper)
        val projectValue: JsonValueBuilderContext = builder.addValue("project")
        val projectFactory: JsonNodeFactory = projectValue.nodeFactory
        val projectNode: ObjectNode = ObjectNode(projectFactory)
        val projectBuilder: JsonBuilderContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)

        // A null project still produces a "project" member holding an empty object, because the
        // slot and node are created and sunk either way.
        if (project != null) {
            serializeProjectIdentifier(project, projectBuilder, apiService.serializationRegistry)
        }
        projectValue.sink(projectNode)
        val reviewIdValue: JsonValueBuilderContext = builder.addValue("reviewId")
        val reviewIdFactory: JsonNodeFactory = reviewIdValue.nodeFactory
        val reviewIdNode: ObjectNode = ObjectNode(reviewIdFactory)
        val reviewIdBuilder = JsonBuilderContext(reviewIdNode, reviewIdFactory, reviewIdValue.mapper)

        // The same holds for reviewId: when it is null, "reviewId" is sent as an empty object.
        if (reviewId != null) {
            serializeReviewIdentifier(reviewId, reviewIdBuilder, apiService.serializationRegistry)
        }

        reviewIdValue.sink(reviewIdNode)
        val revisionsFactory: JsonNodeFactory = builder.nodeFactory
        // Unlike the object members, the array is linked into root with set before it has any
        // elements, and entries are appended afterwards through an array builder, so an empty
        // commits list sends "revisions" as an empty array.
        val revisionsNode: ArrayNode = ArrayNode(revisionsFactory)
        root.set<JsonNode>("revisions", revisionsNode)
        val revisionsBuilder = JsonArrayBuilderContext(revisionsNode, revisionsFactory, builder.mapper)

        // Each commit gets its own slot and object node, so entries appear in list order and
        // duplicate commits are kept as separate entries.
        for (commit: ReviewCommitIn in commits) {
            val commitValue: JsonValueBuilderContext = revisionsBuilder.addValue()
            val commitFactory: JsonNodeFactory = commitValue.nodeFactory
            val commitNode: ObjectNode = ObjectNode(commitFactory)
            val commitBuilder = JsonBuilderContext(commitNode, commitFactory, commitValue.mapper)
            writeReviewCommitIn(commit, commitBuilder, apiService.serializationRegistry)
            commitValue.sink(commitNode)
        }

        val wrapper: JsonObjectWrapper = JsonObjectWrapper(root)
        val service: ApiService = apiService
        ApiService.callDefaults(service, "CodeReviewService", "addRevisionsToReview", wrapper, true)
        Unit
    }
}
