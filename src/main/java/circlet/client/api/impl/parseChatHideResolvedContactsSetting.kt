/*
 * Reads a ChatHideResolvedContactsSetting, taking groupId and name as text and channelTypes as a
 * list of strings in array order.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChatHideResolvedContactsSetting
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseChatHideResolvedContactsSetting(reader: JsonElement, context: CallContext): ChatHideResolvedContactsSetting {
    val json = reader as JsonObject
    // All three keys are required, and channelTypes must be a JSON array, where an empty array
    // gives an empty list. No registry call is made here.
    return ChatHideResolvedContactsSetting(
        groupId = getElement("groupId", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        channelTypes = getElement("channelTypes", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } }
    )
}
