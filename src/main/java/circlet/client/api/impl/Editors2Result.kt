/*
 * Builds a request object holding documentId and sends it as Documents.editors2, with parseEditors
 * reading the reply. Unlike documentOwnAccess, no API flag is checked first.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun editors2Result(proxy: DocumentsProxy, documentId: String?): Any? {
  val _this_ = JsonNodeFactory(false)
  val `request$_node_` = ObjectNode(_this_)
  val `$__ctx__` = JsonBuilderContext(`request$_node_`, _this_, objectMapper)
  val request = `$__ctx__`.run {
    putValue("documentId", documentId)
    JsonObjectWrapper(`request$_node_`)
  }
  // callNotNull returns the parsed list typed as Any?; editors2 casts it to List.
  return proxy.service.callNotNull("Documents", "editors2", request, true, null, ::parseEditors)
}
