/*
 * Reads a FileData from a JSON object. type goes through the registry as a PackageType, fileType
 * is a FileDataType constant name, and created and size are read as Longs.
 */
package circlet.client.api.impl

import circlet.client.api.packages.FileData
import circlet.client.api.packages.FileDataType
import circlet.client.api.packages.PackageType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_FileData(reader: JsonElement, context: CallContext): FileData {
    val json = reader as JsonObject
    // Every key is required. fileType is resolved by valueOf, which throws on a name that matches
    // no constant, and a null result from the registry for type fails at !!.
    return FileData(
        type = getElement("type", json)!!.let { context.registry.deserialize<PackageType>(it.asObject(), context, "PackageType")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        path = getElement("path", json)!!.let { it.asValue().asText() },
        fileType = getElement("fileType", json)!!.let { FileDataType.valueOf(it.asValue().asText()) },
        created = getElement("created", json)!!.let { it.asValue().asLong() },
        size = getElement("size", json)!!.let { it.asValue().asLong() }
    )
}
