package circlet.client.api.compat.impl

import androidx.profileinstaller.d_2
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Sends deleteSpokenLanguage to TeamDirectory with the id and language fields in one body.
 */
internal suspend fun TeamDirectoryCompatProxy.deleteSpokenLanguageResult1(
  id: String?,
  language: String?
) {
  val factory = d_2.k(Unit, 0)
  val node = ObjectNode(factory)
  val context = JsonBuilderContext(node, factory, objectMapper)
  context.putValue("id", id)
  val wrapper: JsonObjectWrapper = d_2.v(context, "language", language, node)
  ApiService.callDefaults(service, "TeamDirectory", "deleteSpokenLanguage", wrapper, true)
}
