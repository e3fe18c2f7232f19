package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun documentOwnAccessResult(proxy: DocumentsProxy, documentId: String?): Any? {
  // Checked before any request is built, so a service without the GranularPermissions flag fails
  // here.
  requireApiFlag(DocumentApiCommonFlags.GranularPermissions, proxy.service)
  // Passes false to the node factory, which keeps decimal values as Jackson normalizes them
  // instead of exactly as written.
  val _this_ = JsonNodeFactory(false)
  val `request$_node_` = ObjectNode(_this_)
  val `$__ctx__` = JsonBuilderContext(`request$_node_`, _this_, objectMapper)
  val request = `$__ctx__`.run {
    // A null documentId is still put under the "documentId" key.
    `request$_node_`.putObjectWrapper("documentId", documentId)
  }
  // Passes true and ::parseDocumentOwnAccess to callNotNullDefaults for the
  // Documents.documentOwnAccess call.
  return proxy.service.callNotNullDefaults("Documents", "documentOwnAccess", request, true,
      ::parseDocumentOwnAccess)
}
