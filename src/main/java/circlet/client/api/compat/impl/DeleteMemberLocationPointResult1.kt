/*
 * Sends the TeamDirectory deleteMemberLocationPoint call with a location point id and a delete
 * flag in one JSON object node, which is wrapped and passed to ApiService; nothing is returned.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun TeamDirectoryCompatProxy.deleteMemberLocationPointResult1(
  locationPointId: String?,
  delete: Boolean
) {
  val factory = CommonHelpers.newNodeFactory(Unit, 0)
  val node = ObjectNode(factory)
  val context = JsonBuilderContext(node, factory, objectMapper)
  // This writes into the same node that the next line wraps, so it has to run before that call.
  context.putValue("locationPointId", locationPointId)
  val wrapper: JsonObjectWrapper = JsonRequestWrapper.addBooleanFieldAndWrap(delete, context, "delete", node)
  ApiService.callDefaults(service, "TeamDirectory", "deleteMemberLocationPoint", wrapper, true)
}
