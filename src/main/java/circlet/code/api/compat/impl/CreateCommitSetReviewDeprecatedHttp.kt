/*
 * Extends CodeReviewCompatProxy with a call that builds a Jackson ObjectNode request body and
 * sends it through the service inside decorator.execute, parsing the reply as a
 * CommitSetReviewRecord reference. The body is built top-down: a root builder, then a child
 * builder for each nested object or array. Arrays are attached to the root before their items are
 * added. Jackson nodes are held by reference, so items added later still appear in the body.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parseRef
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.code.api.CommitSetReviewRecord
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun CodeReviewCompatProxy.createCommitSetReview_DeprecatedHttp(
    repository: String,
    title: String?,
    authorProfileIds: List<String>?,
    identifier: ProjectIdentifier?,
    revisions: List<String>
): Any? {
    val result = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)
        // The project object is always written. When identifier is null it stays an empty object
        // rather than being left out.
        val projectField = builder.field("project")
        val projectFactory = projectField.factory
        val projectNode = ObjectNode(projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
        identifier?.let { serializeProjectIdentifier(it, projectBuilder, service.serializationRegistry) }
        projectField.onValue(projectNode)
        builder.addString("repository", repository)
        val arrayFactory = builder.factory
        val revisionsNode = ArrayNode(arrayFactory)
        val rootNode = builder.node
        // The array is attached before it is filled, so an empty revisions list still sends an
        // empty array under the revisions key.
        rootNode.replace("revisions", revisionsNode)
        val mapper = builder.mapper
        val revisionsBuilder = JsonArrayBuilderContext(revisionsNode, arrayFactory, mapper)
        for (revision in revisions) {
            revisionsBuilder.add(revision)
        }
        if (title != null) {
            builder.addString("title", title)
        }
        // Null omits the authorProfileIds key entirely, while an empty list sends an empty array,
        // so the two cases reach the server differently.
        if (authorProfileIds != null) {
            val authorsNode = ArrayNode(arrayFactory)
            rootNode.replace("authorProfileIds", authorsNode)
            val authorsBuilder = JsonArrayBuilderContext(authorsNode, arrayFactory, mapper)
            for (authorProfileId in authorProfileIds) {
                authorsBuilder.add(authorProfileId)
            }
        }
        // The whole root node is the request. The lambda parses the reply body into a
        // CommitSetReviewRecord reference using the same context the call supplies.
        service.callNotNullDefaults("CodeReviewService", "createCommitSetReview_DeprecatedHttp", JsonObjectWrapper(node), true) { r, ctx ->
            parseRef<CommitSetReviewRecord>(r, ctx, "CommitSetReviewRecord")
        }
    }
    return result
}
