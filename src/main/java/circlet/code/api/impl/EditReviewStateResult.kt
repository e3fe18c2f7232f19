/*
 * Builds the JSON body of an editReviewState request and sends it to CodeReviewService when
 * invoked, with nothing returned. The root object gets nested objects for project and reviewId.
 * Each is filled by its serializer inside its own builder context and then attached through the
 * field's value setter. The state is serialized directly into its field context. All serializers
 * share the serialization registry of the proxy's apiService.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewState
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class EditReviewStateResult(private val proxy: CodeReviewServiceProxy, private val project: ProjectIdentifier?, private val reviewId: ReviewIdentifier?, private val state: CodeReviewState?) : suspend () -> Unit {
    override suspend fun invoke() {
        val factory = JsonNodeFactory(false)
        val objectNode = ObjectNode(factory)
        val builder = JsonBuilderContext(objectNode, factory, objectMapper)

        val projectField = builder.field("project")
        val projectFactory = projectField.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
        // A null project skips serialization, but the node is still passed to the value setter
        // below, so the project field is set either way.
        if (project != null) {
            serializeProjectIdentifier(project, projectBuilder, proxy.apiService.serializationRegistry)
        }
        projectField.valueSetter.invoke(projectNode)

        val reviewIdField = builder.field("reviewId")
        val reviewIdFactory = reviewIdField.factory
        val reviewIdNode = CommonHelpers.newObjectNode(reviewIdFactory, reviewIdFactory)
        val reviewIdBuilder = JsonBuilderContext(reviewIdNode, reviewIdFactory, reviewIdField.mapper)
        // Same pattern as project: a null reviewId leaves its node without serialized content, yet
        // the node is still attached.
        if (reviewId != null) {
            serializeReviewIdentifier(reviewId, reviewIdBuilder, proxy.apiService.serializationRegistry)
        }
        reviewIdField.valueSetter.invoke(reviewIdNode)

        // The state is written straight into its field context
        val stateField = builder.field("state")
        // With a null state nothing is written into the state field context here.
        if (state != null) {
            serializeCodeReviewState(state, stateField, proxy.apiService.serializationRegistry)
        }

        val wrapper = JsonObjectWrapper(objectNode)
        proxy.apiService.call("CodeReviewService", "editReviewState", wrapper, true)
    }
    
}
