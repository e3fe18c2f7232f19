/*
 * Reads an AppPreset from a JSON object whose four text fields are all optional.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * This is an extension on JsonElement and the context is unused. Each absent key leaves its field
 * null, so an empty object gives a preset with every field null.
 */
suspend fun JsonElement.parseAppPreset(context: CallContext): AppPreset {
    val reader = this
    val json = reader as JsonObject
    return AppPreset(
        name = getElement("name", json)?.let { it.asValue().asText2() },
        endpoint = getElement("endpoint", json)?.let { it.asValue().asText2() },
        appLogo = getElement("appLogo", json)?.let { it.asValue().asText2() },
        state = getElement("state", json)?.let { it.asValue().asText2() }
    )
}
