/*
 * Builds a JSON request body with a "project" object and a "reviewId" object and sends it as the
 * CodeReviewService "getFileSetInReview" call. The reply is parsed with FileSetInReviewParser. run
 * checks the FileSetReview API flag first. Each field then gets its own ObjectNode and builder
 * context, is filled, and is handed to that field's setter. The root node is wrapped only after
 * both fields are set.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class FileSetInReviewResult(
    private val proxy: CodeReviewServiceProxy,
    private val projectIdentifier: ProjectIdentifier?,
    private val reviewIdentifier: ReviewIdentifier?
) {
    suspend fun run(): Any? {
        // Checked before any JSON is built, so request assembly never starts ahead of this flag
        // check.
        requireApiFlag(CodeReviewService.Flags.FileSetReview, proxy.apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val jsonBuilderContext = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = jsonBuilderContext.field("project")
        val projectFactory = projectContext.nodeFactory
        val projectNode = ObjectNode(projectFactory)
        val projectBuilderContext = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        // With a null projectIdentifier nothing is serialized, yet the still-empty projectNode is
        // passed to the setter below.
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, projectBuilderContext, proxy.apiService.serializationRegistry)
        }
        // The setter runs after serialization, so the node it receives already carries the
        // identifier's fields.
        projectContext.setter.invoke(projectNode)
        val reviewContext = jsonBuilderContext.field("reviewId")
        val reviewFactory = reviewContext.nodeFactory
        val reviewNode = ObjectNode(reviewFactory)
        val reviewBuilderContext = JsonBuilderContext(reviewNode, reviewFactory, reviewContext.mapper)
        // A null reviewIdentifier behaves like the project case: "reviewId" is set to an empty
        // object.
        if (reviewIdentifier != null) {
            serializeReviewIdentifier(reviewIdentifier, reviewBuilderContext, proxy.apiService.serializationRegistry)
        }
        reviewContext.setter.invoke(reviewNode)
        val jsonObjectWrapper = JsonObjectWrapper(node)
        return proxy.apiService.callWithParserDefaults(
            "CodeReviewService",
            "getFileSetInReview",
            jsonObjectWrapper,
            ::FileSetInReviewParser
        )
    }
}
