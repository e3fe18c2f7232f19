/*
 * Builds a PrivateFeed from a JSON object in which all four fields, id, name, icon and color, are
 * required.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateFeed
import circlet.client.api.PrivateFeedColor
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

suspend fun parsePrivateFeed(reader: JsonElement, context: CallContext): PrivateFeed {
    val json = reader as JsonObject
    // Every field is read as text. color must name a PrivateFeedColor constant exactly, including
    // case, or enumValueOf throws IllegalArgumentException.
    return PrivateFeed(
        id = getElement("id", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        icon = getElement("icon", json)!!.asValue().asText2(),
        color = getElement("color", json)!!.let { enumValueOf<PrivateFeedColor>(it.asValue().asText2()) }
    )
}
