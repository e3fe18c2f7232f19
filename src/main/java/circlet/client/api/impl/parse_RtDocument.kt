/*
 * Parses the root of a rich-text tree: the children array is deserialized as RtBlockNode values
 * through the context registry, and schemaVersion is kept as plain text without any check of its
 * value.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtBlockNode
import circlet.client.api.richText.RtDocument
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtDocument(reader: JsonElement, context: CallContext): RtDocument {
    val json = reader as JsonObject
    // Children are parsed before schemaVersion is read, so a missing schemaVersion is only noticed
    // after the whole tree has been deserialized.
    return RtDocument(
        children = getElement("children", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtBlockNode>(it.asObject(), context, "RtBlockNode")!! } },
        schemaVersion = getElement("schemaVersion", json)!!.let { it.asValue().asText() }
    )
}
