/*
 * Builds a PackageRepository from a JSON object, mixing scalar reads with registry lookups. type
 * and settings are nested objects deserialized through context.registry under the names
 * PackageType and ES_PackageRepositorySettings, while mode is text passed to
 * PackageRepositoryMode.valueOf. description, location and settings are optional; the rest are
 * required.
 */
package circlet.client.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryMode
import circlet.client.api.packages.PackageType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PackageRepository(reader: JsonElement, context: CallContext): PackageRepository {
    val json = reader as JsonObject
    // valueOf receives the raw mode text unchanged, so the JSON value must match the name exactly
    // as valueOf expects; no trimming or case folding happens here.
    return PackageRepository(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        type = getElement("type", json)!!.let { context.registry.deserialize<PackageType>(it.asObject(), context, "PackageType")!! },
        description = getElement("description", json)?.let { it.asValue().asText() },
        location = getElement("location", json)?.let { it.asValue().asText() },
        enabled = getElement("enabled", json)!!.let { it.asValue().asBoolean() },
        rememberDownloaded = getElement("rememberDownloaded", json)!!.let { it.asValue().asBoolean() },
        settings = getElement("settings", json)?.let { context.registry.deserialize<ES_PackageRepositorySettings>(it.asObject(), context, "ES_PackageRepositorySettings")!! },
        mode = getElement("mode", json)!!.let { PackageRepositoryMode.valueOf(it.asValue().asText()) },
        cached = getElement("cached", json)!!.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
