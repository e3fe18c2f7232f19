/*
 * Builds a findReview request and returns the parsed CodeReviewRecord, or null. Project and
 * reviewId are serialized into nested object nodes with the shared serialization registry. Project
 * is attached through its field's value setter. The reviewId node is attached only while the
 * request is wrapped, so wrapping must come after both nodes are filled.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.code.api.CodeReviewRecord

internal class FindReviewResult(private val proxy: CodeReviewServiceProxy, private val project: ProjectIdentifier?, private val reviewId: ReviewIdentifier?) : suspend () -> CodeReviewRecord? {
    override suspend fun invoke(): CodeReviewRecord? {
        val factory = JsonNodeFactory(false)
        val objectNode = ObjectNode(factory)
        val builder = JsonBuilderContext(objectNode, factory, objectMapper)

        val projectField = builder.field("project")
        val projectFactory = projectField.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
        // A null project leaves its nested node without serialized content, but the node is still
        // attached through the value setter.
        if (project != null) {
            serializeProjectIdentifier(project, projectBuilder, proxy.apiService.serializationRegistry)
        }
        projectField.valueSetter.invoke(projectNode)

        val reviewIdField = builder.field("reviewId")
        val reviewIdFactory = reviewIdField.factory
        val reviewIdNode = CommonHelpers.newObjectNode(reviewIdFactory, reviewIdFactory)
        val reviewIdBuilder = JsonBuilderContext(reviewIdNode, reviewIdFactory, reviewIdField.mapper)
        // A null reviewId is not serialized, yet its node still goes to setAndWrap below.
        if (reviewId != null) {
            serializeReviewIdentifier(reviewId, reviewIdBuilder, proxy.apiService.serializationRegistry)
        }

        // Stores the review id node and wraps the whole request object
        val jsonObjectWrapper = JsonRequestWrapper.setAndWrap(reviewIdField.valueSetter, reviewIdNode, objectNode)
        // Unlike the edit calls, this uses callWithParserDefaults with FindReviewResultElement,
        // which reads the response through parseRecord under the type name CodeReviewRecord.
        return proxy.apiService.callWithParserDefaults("CodeReviewService", "findReview", jsonObjectWrapper, FindReviewResultElement())
    }
    
}
