/*
 * Copies a document through the Documents copyDocument call. It sends a JSON object holding id,
 * title and, when given, folderTid, and parses the required reply into a Document.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.Document

suspend fun DocumentsProxy.copyDocumentResult(
  id: String,
  title: String,
  folderTid: String?
): Document {
  val factory = JsonNodeFactory(false)
  val node = ObjectNode(factory)
  val context = JsonBuilderContext(node, factory, objectMapper)
  context.putString("id", id)
  context.putString("title", title)
  // A null folderTid leaves the key out rather than writing a JSON null.
  if (folderTid !== null) {
    context.putString("folderTid", folderTid)
  }

  val wrapper = JsonObjectWrapper(node)
  return service.callNotNull("Documents", "copyDocument", wrapper, true) { element, callContext ->
    parse_Document(element, callContext)
  }
}
