/*
 * Builds an ADateObsolete that holds the required "value" field read as text with asText; nothing
 * here parses or checks the date format.
 */
package circlet.client.api.impl

import circlet.platform.api.ADateObsolete
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ADateObsolete(reader: JsonElement, context: CallContext): ADateObsolete {
    val json = reader as JsonObject
    return ADateObsolete(
        value = getElement("value", json)!!.let { it.asValue().asText() }
    )
}
