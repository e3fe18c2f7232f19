/*
 * Builds the JSON request for the CodeReviewService merge call, sends it and parses the reply into
 * a GitMergeResultHttp. The project and review identifiers are each written into their own nested
 * object under "project" and "reviewId". The boolean flag and merge mode are then appended to the
 * root node. The finished root node is wrapped and passed, together with mergeResultParser, to
 * callNotNullDefaults.
 */
package circlet.code.api.compat.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResultHttp
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.impl.serializeProjectIdentifier
import circlet.code.api.impl.serializeReviewIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun CodeReviewCompatProxy.mergeMergeRequestHttpResult(deleteSourceBranch: Boolean,
                                                                       projectId_compat: ProjectIdentifier?,
                                                                       reviewId: ReviewIdentifier?,
                                                                       mergeMode_compat: GitMergeMode?): GitMergeResultHttp {
   val __serializer = service.serializationRegistry

   val _factory_0 = ProfileHelpers.newNodeFactory(Unit, 0)
   val _node_0 = ObjectNode(_factory_0)
   val _context_0 = JsonBuilderContext(_node_0, _factory_0, objectMapper)

   // The nested node is sunk into the field even when projectId_compat is null, so "project" then
   // holds the node without any identifier data written into it.
   val _valueContext_1 = _context_0.field("project")
   val _factory_1 = _valueContext_1.nodeFactory
   val _node_1 = ProfileHelpers.newObjectNode(_factory_1, _factory_1)
   val _context_1 = JsonBuilderContext(_node_1, _factory_1, _valueContext_1.mapper)
   projectId_compat?.let {
       it.serializeProjectIdentifier(_context_1, __serializer)
   }
   _valueContext_1.sink(_node_1)

   val _valueContext_2 = _context_0.field("reviewId")
   val _factory_2 = _valueContext_2.nodeFactory
   val _node_2 = ProfileHelpers.newObjectNode(_factory_2, _factory_2)
   val _context_2 = JsonBuilderContext(_node_2, _factory_2, _valueContext_2.mapper)
   reviewId?.let {
       it.serializeReviewIdentifier(_context_2, __serializer)
   }
   _valueContext_2.sink(_node_2)

   // The returned context is where the merge mode value is written; when mergeMode_compat is null,
   // nothing is added to it.
   val _wrapper_0_compat = JsonRequestWrapper.addBooleanFieldAndGetValueContext(deleteSourceBranch, _context_0, "deleteSourceBranch", "mergeMode")

   mergeMode_compat?.let {
       // The enum constant's name is sent, not its ordinal.
       _wrapper_0_compat.addString(it.name)
   }
   val __callArgument = JsonObjectWrapper(_node_0)

   return with(service) {
       // mergeResultParser builds the returned GitMergeResultHttp from the reply.
       callNotNullDefaults("CodeReviewService", "mergeMergeRequestHttp", __callArgument, true, ::mergeResultParser)
   }
}
