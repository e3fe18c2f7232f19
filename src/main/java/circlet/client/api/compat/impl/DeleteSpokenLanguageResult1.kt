/*
 * Sends the TeamDirectory deleteSpokenLanguage call with id and language as fields of one JSON
 * object node, and returns nothing.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun TeamDirectoryCompatProxy.deleteSpokenLanguageResult1(
  id: String?,
  language: String?
) {
  val factory = CommonHelpers.newNodeFactory(Unit, 0)
  val node = ObjectNode(factory)
  val context = JsonBuilderContext(node, factory, objectMapper)
  context.putValue("id", id)
  // id is already in the shared node, so this adds language to that node and returns the wrapper
  // that gets sent.
  val wrapper: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, "language", language, node)
  ApiService.callDefaults(service, "TeamDirectory", "deleteSpokenLanguage", wrapper, true)
}
