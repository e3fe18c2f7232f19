/*
 * Builds a PackageVersionData from a JSON object. type is a nested object deserialized by the
 * registry as PackageType, and repository, name, version and pinned are required scalars. tags is
 * an optional array of strings, and created, lastAccessed, downloads, comment, diskSize and path
 * are optional and become null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionData
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_PackageVersionData(reader: JsonElement, context: CallContext): PackageVersionData {
    val json = reader as JsonObject
    // tags is cast to JsonArray and each element is mapped to text. An empty array gives an empty
    // list and a missing key gives null, while a non-array value throws ClassCastException.
    return PackageVersionData(
        type = getElement("type", json)!!.let { context.registry.deserialize<PackageType>(it.asObject(), context, "PackageType")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        version = getElement("version", json)!!.let { it.asValue().asText() },
        tags = getElement("tags", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        pinned = getElement("pinned", json)!!.let { it.asValue().asBoolean() },
        created = getElement("created", json)?.let { it.asValue().asLong() },
        lastAccessed = getElement("lastAccessed", json)?.let { it.asValue().asLong() },
        downloads = getElement("downloads", json)?.let { it.asValue().asLong() },
        comment = getElement("comment", json)?.let { it.asValue().asText() },
        diskSize = getElement("diskSize", json)?.let { it.asValue().asLong() },
        path = getElement("path", json)?.let { it.asValue().asText() }
    )
}
