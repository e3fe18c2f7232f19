package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.subscriptions.CustomEmojiAddedEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTimeImpl
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

/**
 * Builds a CustomEmojiAddedEvent with all four keys required. owner goes through the registry as
 * CPrincipal, createdAt is a long converted by toKotlinXDateTime, and emoji is text. The alias
 * field is filled from the "attachmentId" key, not from an "alias" key.
 */
suspend fun parse_CustomEmojiAddedEvent(reader: JsonElement, context: CallContext): CustomEmojiAddedEvent {
    val json = reader as JsonObject
    return CustomEmojiAddedEvent(
        owner = getElement("owner", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        createdAt = getElement("createdAt", json)!!.let { it.asLong().toKotlinXDateTime() },
        emoji = getElement("emoji", json)!!.let { it.asValue().asText() },
        alias = getElement("attachmentId", json)!!.let { it.asValue().asText() }
    )
}
