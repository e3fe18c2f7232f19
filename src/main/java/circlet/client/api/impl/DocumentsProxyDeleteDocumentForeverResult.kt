/*
 * Permanently deletes a document by sending its documentTid to Documents.deleteDocumentForever;
 * nothing from the reply is read.
 */
package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun DocumentsProxy.deleteDocumentForeverResult(documentTid: String) {

  // The flag check comes first, so any failure it raises happens before a body is built or sent.
  requireApiFlag(Documents.Flags.DeleteDocumentsForever, service)

  val factory = JsonNodeFactory(false)
  val node = ObjectNode(factory)
  JsonBuilderContext(node, factory, objectMapper).apply {
    putString("documentTid", documentTid)
  }
  val wrapper = JsonObjectWrapper(node)

  // Call takes no parser here, unlike callNotNull elsewhere, so the function returns nothing.
  service.call("Documents", "deleteDocumentForever", wrapper, true)
}
