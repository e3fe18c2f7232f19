/*
 * Reads a PackageVersionInfo from five keys: type, deserialized by the registry as PackageType;
 * three required text keys; and an optional tags array.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionInfo
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_PackageVersionInfo(reader: JsonElement, context: CallContext): PackageVersionInfo {
    val json = reader as JsonObject
    // tags maps each array element to text. Absent tags give null, an empty array gives an empty
    // list, and a non-array value throws a ClassCastException.
    return PackageVersionInfo(
        type = getElement("type", json)!!.let { context.registry.deserialize<PackageType>(it.asObject(), context, "PackageType")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        version = getElement("version", json)!!.let { it.asValue().asText() },
        tags = getElement("tags", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
