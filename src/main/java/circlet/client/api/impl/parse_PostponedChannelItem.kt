/*
 * Converts a JSON object into a PostponedChannelItem, taking each constructor argument from the
 * key of the same name. Fields read with !! must be present or parsing throws. contactKey,
 * parentId, time and markdown become null when their key is missing. Attachments are handed to the
 * call context's registry under the name "AttachmentInfo".
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.chat.CImplicitArenaId
import circlet.client.api.chat.ChannelKey
import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime

suspend fun parse_PostponedChannelItem(reader: JsonElement, context: CallContext): PostponedChannelItem {
    val json = reader as JsonObject
    // postpone and time call asLong on the element itself, without asValue, and then convert the
    // number with toKotlinXDateTime, while etag goes through asValue().asLong(). Each attachment
    // element must be an object, and a null result for any of them throws.
    return PostponedChannelItem(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        channelId = getElement("channelId", json)!!.let { it.asValue().asText() },
        message = getElement("message", json)!!.let { it.asValue().asText() },
        attachments = getElement("attachments", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } },
        etag = getElement("etag", json)!!.let { it.asValue().asLong() },
        contactKey = getElement("contactKey", json)?.let { it.asValue().asText() },
        parentId = getElement("parentId", json)?.let { it.asValue().asText() },
        postpone = getElement("postpone", json)!!.let { it.asLong().toKotlinXDateTime() },
        time = getElement("time", json)?.let { it.asLong().toKotlinXDateTime() },
        markdown = getElement("markdown", json)?.let { it.asValue().asBoolean() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
