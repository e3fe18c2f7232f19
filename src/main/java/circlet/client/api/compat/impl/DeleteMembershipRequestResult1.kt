/*
 * Sends the TeamDirectory deleteMembershipRequest call with the id as its only field and returns
 * the response as read by ParseRefTDMembership2.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun TeamDirectoryCompatProxy.deleteMembershipRequestResult1(
  id: String?
): Ref<*> {
  val factory = CommonHelpers.newNodeFactory(Unit, 0)
  val node = ObjectNode(factory)
  val wrapper: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "id", id, node)
  // The parser is typed to return Any?, so the result is cast to Ref<*> here.
  return ApiService.callNotNullDefaults(service, "TeamDirectory", "deleteMembershipRequest", wrapper, true, ParseRefTDMembership2
  ) as Ref<*>
}
