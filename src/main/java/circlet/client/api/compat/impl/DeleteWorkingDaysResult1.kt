/*
 * Sends the TeamDirectory deleteWorkingDays call with a member id and a working-days id in one
 * JSON object node, and returns nothing.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun TeamDirectoryCompatProxy.deleteWorkingDaysResult1(
  memberId: String?,
  workingDaysId: String?
) {
  val factory = CommonHelpers.newNodeFactory(Unit, 0)
  val node = ObjectNode(factory)
  val context = JsonBuilderContext(node, factory, objectMapper)
  // The member id goes under the key "id" rather than "memberId", so the request fields are id and
  // workingDaysId.
  context.putValue("id", memberId)
  val wrapper: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, "workingDaysId", workingDaysId, node)
  ApiService.callDefaults(service, "TeamDirectory", "deleteWorkingDays", wrapper, true)
}
