/*
 * Sends the CodeReviewService "removeRevisionsFromReview" call, whose body holds a project object,
 * a reviewId object and a "revisions" array. Inside a let scope, each identifier is serialized
 * into its own child node and attached through its field setter. An array node is then attached
 * under "revisions" and filled with one object per ReviewCommitIn. The root node is wrapped and
 * passed to ApiService.callDefaults, and any reply is ignored.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.ReviewCommitIn
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class RemoveRevisionsFromReviewResult(
    private val proxy: CodeReviewServiceProxy,
    private val project: ProjectIdentifier?,
    private val reviewId: ReviewIdentifier?,
    private val revisions: List<ReviewCommitIn>
) {
    suspend fun invoke(repr: Any) : Unit {
        val factory = CommonHelpers.newNodeFactory(repr, 0)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).let { `_ctx` ->
            val projectValue = `_ctx`.field("project")
            val projectFactory = projectValue.factory
            val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectCtx = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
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
            // The array uses the root context's factory and mapper, not the factory of a field
            // opened with field().
            val revisionsFactory = `_ctx`.factory
            val revisionsNode = CommonHelpers.newArrayNode(revisionsFactory, revisionsFactory)
            // The array is placed on the root before any element exists. Elements added later go
            // into this same node instance, so they still end up in the body.
            `_ctx`.node.replace("revisions", revisionsNode)
            val `_ac` = JsonArrayBuilderContext(revisionsNode, revisionsFactory, `_ctx`.mapper)
            // An empty revisions list still sends an empty "revisions" array. For each entry, a
            // slot is opened, a fresh object node is filled by writeReviewCommitIn, and that node
            // is stored through the slot's setter.
            for (elem_0 in revisions) {
                val `_d` = `_ac`.newElement()
                val elemFactory = `_d`.factory
                val elemNode = CommonHelpers.newObjectNode(elemFactory, elemFactory)
                writeReviewCommitIn(elem_0, JsonBuilderContext(elemNode, elemFactory, `_d`.mapper), proxy.apiService.serializationRegistry)
                `_d`.setter.invoke(elemNode)
            } 
            val wrapper = JsonObjectWrapper(node)
            // The call's outcome is not returned, so invoke yields Unit.
            ApiService.callDefaults(proxy.apiService, "CodeReviewService", "removeRevisionsFromReview", wrapper, true)
        } 
    }

}
