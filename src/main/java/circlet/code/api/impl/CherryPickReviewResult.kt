/*
 * Builds the JSON argument object for CodeReviewService's cherryPickReview call and sends it
 * through the proxy's apiService, handing the response to a CherryPickReviewElement. After the API
 * flag check, every field goes into one root ObjectNode in a fixed order: project, repository,
 * origin, targetBranch and, when given, the selected revisions.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class CherryPickReviewResult(
    private val proxy: CodeReviewServiceProxy,
    private val repository: String,
    private val targetBranch: String,
    private val selectedRevisions: List<String>?,
    private val project: ProjectIdentifier?,
    private val review: ReviewIdentifier?,
) {
    suspend operator fun invoke(): Any? {
        // This check comes before any JSON is built, so it precedes all serialization work.
        requireApiFlag(CodeReviewService.Flags.CherryPickReview, proxy.apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val b = JsonBuilderContext(node, factory, objectMapper)
        // Nested objects are built in their own context and then handed to the field's setter.
        val projectValue = b.field("project")
        val projectNode = ObjectNode(projectValue.factory)
        val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
        val project = project
        // When project is null, nothing is serialized, but projectNode is still passed to the
        // setter as an empty object.
        if (project != null) {
            serializeProjectIdentifier(project, projectContext, proxy.apiService.serializationRegistry)
        }
        projectValue.setter(projectNode)
        b.putString("repository", repository)
        val originValue = b.field("origin")
        val originNode = ObjectNode(originValue.factory)
        val originContext = JsonBuilderContext(originNode, originValue.factory, originValue.mapper)
        // The review identifier goes under the origin key. As with project, a null review still
        // yields an empty object there.
        val review = review
        if (review != null) {
            serializeReviewIdentifier(review, originContext, proxy.apiService.serializationRegistry)
        }
        originValue.setter(originNode)
        b.putString("targetBranch", targetBranch)
        // Revisions are written only when the list is non-null. An empty list gives an empty
        // array, and each revision is added as a string in list order.
        selectedRevisions?.let {
            val revisionsNode = ArrayNode(b.factory)
            b.node.replace("selectedRevision", revisionsNode)
            val revisionsContext = JsonArrayBuilderContext(revisionsNode, b.factory, b.mapper)
            for (x in it) {
                revisionsContext.addString(x)
            }
        }
        // The root node is wrapped and sent as service CodeReviewService, method cherryPickReview,
        // with the element object passed along to handle the response.
        return proxy.apiService.callNotNullDefaults(
            "CodeReviewService",
            "cherryPickReview",
            JsonObjectWrapper(node),
            true, CherryPickReviewElement()
        )
    }
}
