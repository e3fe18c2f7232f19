/*
 * Parses ES_AuthModule by reading six scalar fields directly and passing the nested settings
 * object to the registry under the name ES_AuthModuleSettings.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ES_AuthModule(reader: JsonElement, context: CallContext): ES_AuthModule {
    val json = reader as JsonObject
    // Only description may be absent. Every other key is required and throws at its !! when
    // missing. sortOrder is read as an Int, and settings must be a JSON object.
    return ES_AuthModule(
        id = getElement("id", json)!!.asValue().asText2(),
        key = getElement("key", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        sortOrder = getElement("sortOrder", json)!!.asValue().asInt(),
        hidden = getElement("hidden", json)!!.asValue().asBoolean(),
        description = getElement("description", json)?.let { it.asValue().asText2() },
        settings = getElement("settings", json)!!.let { context.registry.deserialize<ES_AuthModuleSettings>(it.asObject(), context, "ES_AuthModuleSettings")!! }
    )
}
