/*
 * Reads a PackageVersionRef from two required text keys, name and version, and nothing else.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageVersionRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PackageVersionRef(reader: JsonElement, context: CallContext): PackageVersionRef {
    val json = reader as JsonObject
    // If either key is absent its !! throws a NullPointerException.
    return PackageVersionRef(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        version = getElement("version", json)!!.let { it.asValue().asText() }
    )
}
