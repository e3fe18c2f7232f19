/*
 * Sends the TeamDirectory deleteMembership call with an id and a delete flag in one JSON object
 * node, and returns nothing.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun TeamDirectoryCompatProxy.deleteMembershipResult1(
  id: String?,
  delete: Boolean
) {
  val factory = CommonHelpers.newNodeFactory(Unit, 0)
  val node = ObjectNode(factory)
  val context = JsonBuilderContext(node, factory, objectMapper)
  // The context writes into the node that the next line wraps, so the id must be put before that
  // call.
  context.putValue("id", id)
  val wrapper: JsonObjectWrapper = JsonRequestWrapper.addBooleanFieldAndWrap(delete, context, "delete", node)
  ApiService.callDefaults(service, "TeamDirectory", "deleteMembership", wrapper, true)
}
