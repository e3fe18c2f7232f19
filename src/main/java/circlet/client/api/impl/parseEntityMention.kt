/*
 * Builds an EntityMention from a JSON object holding two integers and a link text, all required.
 */
package circlet.client.api.impl

import circlet.client.api.EntityMention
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

suspend fun parseEntityMention(reader: JsonElement, context: CallContext): EntityMention {
    val json = reader as JsonObject
    // Any absent key throws NullPointerException through !!; for {"position":4,"length":3,...} the
    // result has position 4 and length 3.
    return EntityMention(
        position = getElement("position", json)!!.asValue().asInt(),
        length = getElement("length", json)!!.asValue().asInt(),
        link = getElement("link", json)!!.asValue().asText2()
    )
}
