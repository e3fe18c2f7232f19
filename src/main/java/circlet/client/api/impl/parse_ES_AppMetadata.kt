/*
 * Turns a JSON object into an ES_AppMetadata, reading the scalar fields directly and handing the
 * nested metadata and settings objects to the registry in context. A key read with !! must be
 * present or the call throws, while a key read through ?.let becomes null when it is absent.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationMetadata
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.ES_AppSettings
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

suspend fun parse_ES_AppMetadata(reader: JsonElement, context: CallContext): ES_AppMetadata {
    // The cast throws ClassCastException when the element is not a JSON object, before any key is
    // read.
    val json = reader as JsonObject
    return ES_AppMetadata(
        id = getElement("id", json)!!.asValue().asText2(),
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        hostname = getElement("description", json)?.let { it.asValue().asText2() },
        metadata = getElement("metadata", json)?.let { context.registry.deserialize<ApplicationMetadata>(it.asObject(), context, "ApplicationMetadata")!! },
        settings = getElement("settings", json)!!.let { context.registry.deserialize<ES_AppSettings>(it.asObject(), context, "ES_AppSettings")!! }
    )
}
