/*
 * Serializes a project identifier and a review identifier into one JSON request and sends it as a
 * background call. A root ObjectNode and its JsonBuilderContext are made first. Each field then
 * gets its own child node and context, built from the factory and mapper that its field entry
 * supplies, and the filled child is handed back through that entry's callback. Fields are added in
 * a fixed order, project before reviewId, and only the last one goes through JsonRequestWrapper.
 */
package circlet.code.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Builds the request object with "project" and "reviewId" and calls CodeReviewService.getReviewCommitters.
suspend fun CodeReviewServiceProxy.reviewCommittersResult(_project: ProjectIdentifier?, _reviewId: ReviewIdentifier?): Any? {
    val _factory = CommonHelpers.newNodeFactory(Unit, 0)
    val _node = ObjectNode(_factory)
    // The root context uses the global objectMapper, while each child context takes the mapper
    // from its field entry.
    val _context = JsonBuilderContext(_node, _factory, objectMapper)

    val _projectValue = _context.field("project")
    val _projectFactory = _projectValue.factory
    val _projectNode = CommonHelpers.newObjectNode(_projectFactory, _projectFactory)
    val _projectContext = JsonBuilderContext(_projectNode, _projectFactory, _projectValue.mapper)
    // A null project skips serialization, but the callback on the next line still receives the
    // child node, which then stays empty.
    if (_project != null) _project.serializeProjectIdentifier(_projectContext, apiService.serializationRegistry)
    _projectValue.callback.invoke(_projectNode)

    val _reviewIdValue = _context.field("reviewId")
    val _reviewIdFactory = _reviewIdValue.factory
    val _reviewIdNode = CommonHelpers.newObjectNode(_reviewIdFactory, _reviewIdFactory)
    val _reviewIdContext = JsonBuilderContext(_reviewIdNode, _reviewIdFactory, _reviewIdValue.mapper)
    if (_reviewId != null) _reviewId.serializeReviewIdentifier(_reviewIdContext, apiService.serializationRegistry)

    // Stores the last field and wraps the whole request object.
    val _0 = JsonRequestWrapper.wrap(_reviewIdValue.callback, _reviewIdNode, _node)
    // The reply is read by GetReviewCommittersParser, and the call uses non-null defaults.
    return apiService.callNotNullDefaults("CodeReviewService", "getReviewCommitters", _0, isBackgroundCall = true, parser = GetReviewCommittersParser()::invoke)
}
