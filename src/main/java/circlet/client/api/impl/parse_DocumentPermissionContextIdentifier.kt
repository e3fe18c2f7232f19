/*
 * Reads the required "document" key as text into a DocumentPermissionContextIdentifier without
 * resolving any Document reference. When the key is absent, the !! throws a NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentPermissionContextIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DocumentPermissionContextIdentifier(reader: JsonElement, context: CallContext): DocumentPermissionContextIdentifier {
    val json = reader as JsonObject
    return DocumentPermissionContextIdentifier(
        document = getElement("document", json)!!.let { it.asValue().asText() }
    )
}
