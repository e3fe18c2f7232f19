/*
 * Sends the Documents service's addFolderEditor call with the folder id, editor id and silent flag
 * packed into one JSON object, run inside the proxy's decorator.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun DocumentsProxy.addFolderEditor(
    folderId: String,
    editorId: String,
    silent: Boolean
): Unit = decorator.decorate {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.putString("folderId", folderId)
    context.putString("editorId", editorId)
    // The silent parameter is non-nullable here, so the flag is always present in the request.
    context.addBooleanField(silent, "silent")
    service.call("Documents", "addFolderEditor", JsonObjectWrapper(node), true)
}
