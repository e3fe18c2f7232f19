/*
 * Builds and sends an editReviewTitle request to CodeReviewService. Project and reviewId become
 * nested objects, each filled by its serializer inside a builder context bound to its field and
 * then attached through the value setter. The title is handled last, by a helper that also
 * produces the wrapper sent with the call.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Title comes before project and reviewId in this constructor, so callers passing arguments by
 * position must keep that order; the caller in this package uses named arguments.
 */
internal class EditReviewTitleResult(private val proxy: CodeReviewServiceProxy, private val title: String?, private val project: ProjectIdentifier?, private val reviewId: ReviewIdentifier?) : suspend () -> Unit {
    override suspend fun invoke() {
        val factory = JsonNodeFactory(false)
        val objectNode = ObjectNode(factory)
        val builder = JsonBuilderContext(objectNode, factory, objectMapper)

        val projectField = builder.field("project")
        val projectFactory = projectField.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
        // A null project skips serialization, but the empty node is still attached below.
        if (project != null) {
            serializeProjectIdentifier(project, projectBuilder, proxy.apiService.serializationRegistry)
        }
        projectField.valueSetter.invoke(projectNode)

        val reviewIdField = builder.field("reviewId")
        val reviewIdFactory = reviewIdField.factory
        val reviewIdNode = CommonHelpers.newObjectNode(reviewIdFactory, reviewIdFactory)
        val reviewIdBuilder = JsonBuilderContext(reviewIdNode, reviewIdFactory, reviewIdField.mapper)
        if (reviewId != null) {
            serializeReviewIdentifier(reviewId, reviewIdBuilder, proxy.apiService.serializationRegistry)
        }
        reviewIdField.valueSetter.invoke(reviewIdNode)

        // The builder, title and root node go to one helper, whose result is the request object
        // handed to apiService.call; a null title is passed through as is.
        val wrapper = CommonHelpers.addStringFieldAndWrap(builder, "title", title, objectNode)
        proxy.apiService.call("CodeReviewService", "editReviewTitle", wrapper, true)
    }
    
}
