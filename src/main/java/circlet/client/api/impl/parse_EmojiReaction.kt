/*
 * Parses EmojiReaction from three required keys: the emoji text, a count read as an Int, and the
 * meReacted boolean.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiReaction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_EmojiReaction(reader: JsonElement, context: CallContext): EmojiReaction {
    val json = reader as JsonObject
    // A missing key throws at its !!. The keys are checked in argument order, so emoji is checked
    // first.
    return EmojiReaction(
        emoji = getElement("emoji", json)!!.let { it.asValue().asText() },
        count = getElement("count", json)!!.let { it.asValue().asInt() },
        meReacted = getElement("meReacted", json)!!.let { it.asValue().asBoolean() }
    )
}
