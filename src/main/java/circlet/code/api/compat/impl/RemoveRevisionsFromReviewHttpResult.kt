/*
 * Builds the JSON body for the CodeReviewService removeRevisionsFromReviewHttp call and sends it
 * without reading a result. The project and review identifiers go into nested objects under
 * "project" and "reviewId". The revisions become an array of objects. The finished root node is
 * wrapped and passed to callDefaults.
 */
package circlet.code.api.compat.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.RevisionInReviewIdentifier
import circlet.code.api.impl.serializeProjectIdentifier
import circlet.code.api.impl.serializeReviewIdentifier
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun CodeReviewCompatProxy.removeRevisionsFromReviewHttpResult(projectId_compat: ProjectIdentifier?, reviewId: ReviewIdentifier?, revisions: List<RevisionInReviewIdentifier>): Unit  {
   val __serializer = service.serializationRegistry

   val _factory_0 = ProfileHelpers.newNodeFactory(Unit, 0)
   val _node_0 = ObjectNode(_factory_0)
   val _context_0 = JsonBuilderContext(_node_0, _factory_0, objectMapper)

   // The nested node is sunk even when projectId_compat is null, and the same holds for reviewId
   // below, so both keys are present either way.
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

   val _array_0 = ProfileHelpers.newArrayNode(_factory_0, _factory_0)
   // The array is attached to the root before it is filled through the array context below. An
   // empty revisions list therefore sends "revisions" as an empty array.
   _node_0.set<JsonNode>("revisions", _array_0)
   val _arrayContext_0 = JsonArrayBuilderContext(_array_0, _factory_0, objectMapper)
   for (elem in revisions) {
       val _ctxt = _arrayContext_0.nextValue()
       val _factory_3 = _ctxt.nodeFactory
       val _node_3 = ProfileHelpers.newObjectNode(_factory_3, _factory_3)
       val _context_3 = JsonBuilderContext(_node_3, _factory_3, _ctxt.mapper)
       // Only the identifier of each revision is sent, one object per element, for example two
       // revisions a and b give [{"identifier": a}, {"identifier": b}].
       _context_3.put("identifier", elem.identifier)
       _ctxt.sink(_node_3)
   }
   val __callArgument = JsonObjectWrapper(_node_0)

   with(service) {
       callDefaults("CodeReviewService", "removeRevisionsFromReviewHttp", __callArgument, true)
   }
}
