/*
 * Serializes batchInfo, project and reviewId into child JSON nodes of one root request object,
 * then calls CodeReviewService.getReviewFiles. Each field is built in the same steps: take the
 * field entry from the root context, make a node and context from its factory and mapper,
 * serialize the argument only if it is non-null, then pass the node to the entry's callback. The
 * order is batchInfo, then project, then reviewId. Only the last field is handed to
 * JsonRequestWrapper.
 */
package circlet.code.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Builds the request object with "batchInfo", "project" and "reviewId" and calls CodeReviewService.getReviewFiles.
suspend fun CodeReviewServiceProxy.reviewFilesResult(_batchInfo: BatchInfo?, _project: ProjectIdentifier?, _reviewId: ReviewIdentifier?): Any? {
    val _factory = CommonHelpers.newNodeFactory(Unit, 0)
    val _node = ObjectNode(_factory)
    val _context = JsonBuilderContext(_node, _factory, objectMapper)

    val _batchInfoValue = _context.field("batchInfo")
    val _batchInfoFactory = _batchInfoValue.factory
    val _batchInfoNode = CommonHelpers.newObjectNode(_batchInfoFactory, _batchInfoFactory)
    val _batchInfoContext = JsonBuilderContext(_batchInfoNode, _batchInfoFactory, _batchInfoValue.mapper)
    // A null batchInfo writes nothing, yet the empty child node is still passed to the callback on
    // the next line.
    if (_batchInfo != null) _batchInfo.serializeBatchInfo(_batchInfoContext, apiService.serializationRegistry)
    _batchInfoValue.callback.invoke(_batchInfoNode)

    val _projectValue = _context.field("project")
    val _projectFactory = _projectValue.factory
    val _projectNode = CommonHelpers.newObjectNode(_projectFactory, _projectFactory)
    val _projectContext = JsonBuilderContext(_projectNode, _projectFactory, _projectValue.mapper)
    if (_project != null) _project.serializeProjectIdentifier(_projectContext, apiService.serializationRegistry)
    _projectValue.callback.invoke(_projectNode)

    val _reviewIdValue = _context.field("reviewId")
    val _reviewIdFactory = _reviewIdValue.factory
    val _reviewIdNode = CommonHelpers.newObjectNode(_reviewIdFactory, _reviewIdFactory)
    val _reviewIdContext = JsonBuilderContext(_reviewIdNode, _reviewIdFactory, _reviewIdValue.mapper)
    // Unlike the two earlier fields, this callback is not invoked here; the wrap call receives it
    // together with the node.
    if (_reviewId != null) _reviewId.serializeReviewIdentifier(_reviewIdContext, apiService.serializationRegistry)

    // Stores the last field and wraps the whole request object.
    val _0 = JsonRequestWrapper.wrap(_reviewIdValue.callback, _reviewIdNode, _node)
    // Unlike reviewCommittersResult, this call passes response = true instead of a background flag
    // and parses the reply inline with parseReviewFiles, using the call context.
    return apiService.callNotNullDefaults("CodeReviewService", "getReviewFiles", _0, response = true, parse = { _json, _ctx ->
        _json.parseReviewFiles(_ctx)
    })
}
