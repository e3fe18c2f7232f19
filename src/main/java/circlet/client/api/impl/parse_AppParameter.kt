/*
 * Reads an AppParameter key-value pair in which both the key and the value are required text.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppParameter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AppParameter(reader: JsonElement, context: CallContext): AppParameter {
    val json = reader as JsonObject
    // If either key is missing, !! throws, so a partial pair is never returned.
    return AppParameter(
        key = getElement("key", json)!!.let { it.asValue().asText() },
        value = getElement("value", json)!!.let { it.asValue().asText() }
    )
}
