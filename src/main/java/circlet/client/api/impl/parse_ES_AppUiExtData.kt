/*
 * Parses ES_AppUiExtData. The registry turns the contexts array into AppUiExtContextData objects
 * one element at a time, and contexts, id and archived are all required.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtContextData
import circlet.client.api.apps.ES_AppUiExtData
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ES_AppUiExtData(reader: JsonElement, context: CallContext): ES_AppUiExtData {
    val json = reader as JsonObject
    // contexts keeps the JSON array order. An empty array gives an empty list, and a value that is
    // not an array fails the JsonArray cast.
    return ES_AppUiExtData(
        contexts = getElement("contexts", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<AppUiExtContextData>(it.asObject(), context, "AppUiExtContextData")!! } },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() }
    )
}
