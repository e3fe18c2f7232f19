/*
 * Reads UnfurlDetailsFolder from a required name, a required boolean root and an optional folder
 * reference resolved via deserializeRef as DocumentFolder.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolder
import circlet.client.api.UnfurlDetailsFolder
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsFolder(reader: JsonElement, context: CallContext): UnfurlDetailsFolder {
    val json = reader as JsonObject
    // root is required while folder is optional, and the code does not relate the two: root true
    // with a folder present, or false with none, are both accepted as read.
    return UnfurlDetailsFolder(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        root = getElement("root", json)!!.let { it.asValue().asBoolean() },
        folder = getElement("folder", json)?.let { context.registry.deserializeRef<DocumentFolder>(it, context) { el, c -> c.registry.deserialize<DocumentFolder>(el.asObject(), c, "DocumentFolder")!! }!! }
    )
}
