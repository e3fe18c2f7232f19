/*
 * Builds a PackageData from a JSON object in which every key is required. The type key must hold
 * an object, which the registry deserializes as PackageType. The other five are scalars: versions
 * and updated are read as Long and the rest as text.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageData
import circlet.client.api.packages.PackageType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PackageData(reader: JsonElement, context: CallContext): PackageData {
    val json = reader as JsonObject
    // Any absent key throws at its !!.
    return PackageData(
        type = getElement("type", json)!!.let { context.registry.deserialize<PackageType>(it.asObject(), context, "PackageType")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        versions = getElement("versions", json)!!.let { it.asValue().asLong() },
        updated = getElement("updated", json)!!.let { it.asValue().asLong() },
        lastVersion = getElement("lastVersion", json)!!.let { it.asValue().asText() }
    )
}
