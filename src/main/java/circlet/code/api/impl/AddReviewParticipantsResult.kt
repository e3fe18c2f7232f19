/*
 * Builds the addReviewParticipants request from nested project and review identifiers plus two
 * arrays, one object per reviewer and one per author, then posts it through the proxy's API
 * service. The identifiers follow the field-consumer pattern. Each array is created, attached with
 * replace and then filled item by item through a JsonArrayBuilderContext.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.ReviewAuthorParam
import circlet.code.api.ReviewerParam
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class AddReviewParticipantsResult(
    val proxy: CodeReviewServiceProxy,
    val project: ProjectIdentifier?,
    val review: ReviewIdentifier?,
    val reviewers: List<ReviewerParam>,
    val authors: List<ReviewAuthorParam>
) {
    suspend operator fun invoke() {
        val builder = JsonBuilderContext(ObjectNode(JsonNodeFactory.instance), JsonNodeFactory.instance, objectMapper)
        run {
            val valueContext = builder.field("project")
            run {
                val node = ObjectNode(valueContext.factory)
                val projectBuilder = JsonBuilderContext(node, valueContext.factory, valueContext.mapper)
                if (project != null) project.serializeProjectIdentifier(projectBuilder, proxy.apiService.serializationRegistry)
                valueContext.consumer.invoke(node)
            }
        }
        run {
            // The review identifier is keyed "reviewId", and a null review still leaves an empty
            // object there, as with project.
            val valueContext = builder.field("reviewId")
            run {
                val node = ObjectNode(valueContext.factory)
                val projectBuilder = JsonBuilderContext(node, valueContext.factory, valueContext.mapper)
                if (review != null) review.serializeReviewIdentifier(projectBuilder, proxy.apiService.serializationRegistry)
                valueContext.consumer.invoke(node)
            }
        }
        run {
            // The array node is attached to the request object before it is filled.
            val arrayNode = ArrayNode(builder.factory)
            // replace overwrites any earlier "reviewers" value, so the key appears once.
            builder.node.replace("reviewers", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, builder.factory, builder.mapper)
            // Each reviewer becomes a fresh object that serializeReviewerParam fills and that is
            // passed to the slot from item(), so an empty list leaves an empty array rather than a
            // missing key.
            reviewers.forEach { param ->
                run {
                    val valueContext = arrayContext.item()
                    val node = ObjectNode(valueContext.factory)
                    param.serializeReviewerParam(
                        JsonBuilderContext(node, valueContext.factory, valueContext.mapper),
                        proxy.apiService.serializationRegistry
                    )
                    valueContext.consumer.invoke(node)
                }
            }
        }
        run {
            val arrayNode = ArrayNode(builder.factory)
            // Authors use the same attach-then-fill order as reviewers.
            builder.node.replace("authors", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, builder.factory, builder.mapper)
            authors.forEach { param ->
                run {
                    val valueContext = arrayContext.item()
                    val node = ObjectNode(valueContext.factory)
                    val projectBuilder = JsonBuilderContext(node, valueContext.factory, valueContext.mapper)
                    // Only profileId is copied from each author and no separate serializer is
                    // called, so each author object contains just profileId.
                    projectBuilder.putString("profileId", param.profileId)
                    valueContext.consumer.invoke(node)
                }
            }
        }

        // The fields sit in the object in the order the steps above wrote them: project, reviewId,
        // reviewers, authors.
        val wrapper = JsonObjectWrapper(builder.node)
        proxy.apiService.callDefaults("CodeReviewService", "addReviewParticipants", wrapper, true)
    }
}
