/*
 * Sends the CodeReviewService "removeReviewParticipant" call built from a project, review, user
 * and role, and ignores any reply body. invoke writes each argument into one root ObjectNode. The
 * three identifiers each get a child object node, filled by its serializer in a separate
 * JsonBuilderContext and then attached via the field's setter. role is instead serialized straight
 * into its opened field. The finished node is wrapped and handed to ApiService.callDefaults.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProfileIdentifier
import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewParticipantRole
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class RemoveReviewParticipantResult(
    private val proxy: CodeReviewServiceProxy,
    private val project: ProjectIdentifier?,
    private val reviewId: ReviewIdentifier?,
    private val user: ProfileIdentifier?,
    private val role: CodeReviewParticipantRole?
) {
    suspend fun invoke(repr: Any) : Unit {
        val factory = CommonHelpers.newNodeFactory(repr, 0)
        val node = ObjectNode(factory)
        val `_ctx` = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = `_ctx`.field("project")
        val projectFactory = projectValue.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectCtx = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
        // The setter runs after the null check, so a null project, reviewId or user still yields
        // its key with an unfilled child node.
        if ((project != null)) {
            serializeProjectIdentifier(project, projectCtx, proxy.apiService.serializationRegistry)
        }
        projectValue.setter.invoke(projectNode)
        val reviewIdValue = `_ctx`.field("reviewId")
        val reviewIdFactory = reviewIdValue.factory
        val reviewIdNode = CommonHelpers.newObjectNode(reviewIdFactory, reviewIdFactory)
        val reviewIdCtx = JsonBuilderContext(reviewIdNode, reviewIdFactory, reviewIdValue.mapper)
        if ((reviewId != null)) {
            serializeReviewIdentifier(reviewId, reviewIdCtx, proxy.apiService.serializationRegistry)
        }
        reviewIdValue.setter.invoke(reviewIdNode)
        val userValue = `_ctx`.field("user")
        val userFactory = userValue.factory
        val userNode = CommonHelpers.newObjectNode(userFactory, userFactory)
        val userCtx = JsonBuilderContext(userNode, userFactory, userValue.mapper)
        if ((user != null)) {
            serializeProfileIdentifier(user, userCtx, proxy.apiService.serializationRegistry)
        }
        userValue.setter.invoke(userNode)
        // role gets no child node of its own; its serializer writes through roleValue directly.
        val roleValue = `_ctx`.field("role")
        // With a null role, nothing is written through the opened field.
        if ((role != null)) {
            serializeCodeReviewParticipantRole(role, roleValue, proxy.apiService.serializationRegistry)
        }
        val wrapper = JsonObjectWrapper(node)
        // The call's outcome is not returned, so invoke yields Unit.
        ApiService.callDefaults(proxy.apiService, "CodeReviewService", "removeReviewParticipant", wrapper, true)
    }

}
