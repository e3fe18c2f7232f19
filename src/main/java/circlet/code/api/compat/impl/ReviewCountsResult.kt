/*
 * Writes an optional project identifier into a request body and calls getReviewCounts on the
 * CodeReviewService, parsing the reply with parseReviewCounts. Instances are suspending function
 * objects handed to the proxy's decorator.
 */
package circlet.code.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class ReviewCountsResult(
    private val proxy: CodeReviewCompatProxy,
    private val projectIdentifier: ProjectIdentifier?
) : suspend () -> List<ReviewCount>? {
    override suspend fun invoke(): List<ReviewCount>? {
        // Unit is the value the call is first resumed with
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val serialized = ObjectNode(nodeFactory)
        JsonBuilderContext(serialized, nodeFactory, objectMapper).field("project").let {
            val projectNode = CommonHelpers.newObjectNode(it.factory, it.factory)
            JsonBuilderContext(projectNode, it.factory, it.mapper).let { context ->
                projectIdentifier?.applyProjectIdentifier(context, proxy.service.serializationRegistry)
            }
            // The project node is attached to the body only when this wrapper is built, so the
            // identifier must be applied before this line.
            val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(it.sink, projectNode, serialized)
            return proxy.service.callNotNull("CodeReviewService", "getReviewCounts", wrapper, true, ::parseReviewCounts)
        }
    }
}
