/*
 * Creates a folder through the Documents createFolder2 call. It sends name and, when given,
 * parentId, and parses the required reply with createFolderRefParser into a folder reference.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun DocumentsProxy.createFolderResult(
  name: String,
  parentId: String?
): Ref<DocumentFolder> {
  val factory = JsonNodeFactory(false)
  val node = ObjectNode(factory)
  val context = JsonBuilderContext(node, factory, objectMapper)
  context.putString("name", name)
  // A null parentId omits the key entirely instead of sending a JSON null.
  if (parentId !== null) {
    context.putString("parentId", parentId)
  }

  val wrapper = JsonObjectWrapper(node)
  return service.callNotNull("Documents", "createFolder2", wrapper, true, null, ::createFolderRefParser)
}
