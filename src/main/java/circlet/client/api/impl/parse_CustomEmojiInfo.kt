package circlet.client.api.impl

import circlet.client.api.CustomEmojiInfo
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

/**
 * Reads a custom emoji's metadata. name and the deleted flag are required, while attachmentId,
 * provider and uploaded become null when their keys are absent. uploaded is read with asLong on
 * the element itself and converted by toKotlinXDateTime.
 */
suspend fun parse_CustomEmojiInfo(reader: JsonElement, context: CallContext): CustomEmojiInfo {
    val json = reader as JsonObject
    return CustomEmojiInfo(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        attachmentId = getElement("attachmentId", json)?.let { it.asValue().asText() },
        provider = getElement("provider", json)?.let { it.asValue().asText() },
        uploaded = getElement("uploaded", json)?.let { it.asLong().toKotlinXDateTime() },
        deleted = getElement("deleted", json)!!.let { it.asValue().asBoolean() }
    )
}
