/*
 * Requests a document copy carrying only the options that were given, then returns the value that
 * copyDocumentParser reads from the response, cast to a Ref.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun DocumentsProxy.copyDocument(
    title: String?,
    lock: Boolean?,
    silent: Boolean?
): Ref<*> = decorator.decorate {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    // Each null argument is left out, so a call with all three null sends an empty object.
    if (title != null) context.putString("title", title)
    if (lock != null) context.addBooleanField(lock, "lock")
    if (silent != null) context.addBooleanField(silent, "silent")
    // The cast fails at runtime if the parsed value is not a Ref.
    service.callNotNull("Documents", "copyDocument", JsonObjectWrapper(node), true, null, copyDocumentParser) as Ref<*>
}
