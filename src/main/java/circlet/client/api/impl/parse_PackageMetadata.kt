/*
 * Reads a PackageMetadata whose only field, connectionId, is optional text taken from the
 * connectionId key.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageMetadata
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PackageMetadata(reader: JsonElement, context: CallContext): PackageMetadata {
    val json = reader as JsonObject
    // An object without that key still parses, giving a metadata value with connectionId null.
    return PackageMetadata(
        connectionId = getElement("connectionId", json)?.let { it.asValue().asText() }
    )
}
