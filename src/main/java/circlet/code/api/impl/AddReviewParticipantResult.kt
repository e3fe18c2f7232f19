/*
 * Serializes one participant change into a JSON object and posts it as
 * CodeReviewService.addReviewParticipant. The project, review and user identifiers each get a
 * fresh ObjectNode, which their own serializer fills and which is then handed to the field's
 * consumer. The role is written straight into its field context, and isCodeOwner is sent only
 * after an API flag check. The builder is local to invoke, so each call starts from an empty
 * object.
 */
package circlet.code.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class AddReviewParticipantResult(
    val proxy: CodeReviewServiceProxy,
    val isCodeOwner: Boolean?,
    val project: ProjectIdentifier?,
    val review: ReviewIdentifier?,
    val user: ProfileIdentifier?,
    val role: CodeReviewParticipantRole?
) {
    suspend operator fun invoke() {
        val builder = JsonBuilderContext(ObjectNode(JsonNodeFactory.instance), JsonNodeFactory.instance, objectMapper)
        run {
            // All three identifiers follow the same nesting pattern, so a null value still yields
            // an empty object under its key.
            val valueContext = builder.field("project")
            run {
                val node = ObjectNode(valueContext.factory)
                val projectBuilder = JsonBuilderContext(node, valueContext.factory, valueContext.mapper)
                if (project != null) project.serializeProjectIdentifier(projectBuilder, proxy.apiService.serializationRegistry)
                valueContext.consumer.invoke(node)
            }
        }
        run {
            // The review identifier goes under the key "reviewId", not "review".
            val valueContext = builder.field("reviewId")
            run {
                val node = ObjectNode(valueContext.factory)
                val projectBuilder = JsonBuilderContext(node, valueContext.factory, valueContext.mapper)
                if (review != null) review.serializeReviewIdentifier(projectBuilder, proxy.apiService.serializationRegistry)
                valueContext.consumer.invoke(node)
            }
        }
        run {
            val valueContext = builder.field("user")
            run {
                val node = ObjectNode(valueContext.factory)
                val projectBuilder = JsonBuilderContext(node, valueContext.factory, valueContext.mapper)
                if (user != null) user.serializeProfileIdentifier(projectBuilder, proxy.apiService.serializationRegistry)
                valueContext.consumer.invoke(node)
            }
        }
        // The role is not wrapped in a new object: its serializer receives the field context
        // directly, and a null role passes nothing to it.
        val roleContext = builder.field("role")
        if (role != null) role.serializeCodeReviewParticipantRole(roleContext, proxy.apiService.serializationRegistry)
        // A non-null isCodeOwner requires the FilterReviewChangesOwnedByMe API flag, and null
        // skips both the check and the field.
        if (isCodeOwner != null) {
            requireApiFlag(CodeReviewService.Flags.FilterReviewChangesOwnedByMe, proxy.apiService)
            builder.putBoolean(isCodeOwner, "isCodeOwner")
        }
        val wrapper = JsonObjectWrapper(builder.node)
        proxy.apiService.callDefaults("CodeReviewService", "addReviewParticipant", wrapper, true)
    }
}
