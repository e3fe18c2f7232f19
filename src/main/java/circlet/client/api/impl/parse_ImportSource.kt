/*
 * Builds an ImportSource from a JSON object in which all five keys are required.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.ImportSource
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ImportSource(reader: JsonElement, context: CallContext): ImportSource {
    val json = reader as JsonObject
    // importer is a CPrincipal handed to the registry by name, while the other fields are read
    // directly as text or boolean. Any missing key, or a null registry result, throws from !!.
    return ImportSource(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        importer = getElement("importer", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
