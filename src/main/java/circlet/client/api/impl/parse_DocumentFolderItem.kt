/*
 * Hands the whole element, as an object, to the registry as a DocumentFolderItem without passing a
 * type name, unlike the other parsers here. It throws NullPointerException if the registry returns
 * null.
 */
package circlet.client.api.impl

import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parse_DocumentFolderItem(reader: JsonElement, context: CallContext): DocumentFolderItem {
    return context.registry.deserialize<DocumentFolderItem>(reader.asObject(), context)!!
}
