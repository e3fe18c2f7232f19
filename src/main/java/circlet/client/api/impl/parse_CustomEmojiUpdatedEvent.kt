package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.subscriptions.CustomEmojiUpdatedEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

/**
 * Reads a CustomEmojiUpdatedEvent whose changes arrive as objects with "old" and "new" keys, each
 * wrapped into a KMod. newAlias holds text on both sides, and updatedAt holds longs converted to
 * KotlinXDateTime. Either side may be absent and is then null, so {"old":"a"} gives a KMod of "a"
 * and null. An absent change key leaves the whole field null, while emoji and owner are required.
 */
suspend fun parse_CustomEmojiUpdatedEvent(reader: JsonElement, context: CallContext): CustomEmojiUpdatedEvent {
    val json = reader as JsonObject
    return CustomEmojiUpdatedEvent(
        emoji = getElement("emoji", json)!!.let { it.asValue().asText() },
        owner = getElement("owner", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        newAlias = getElement("newAlias", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        updatedAt = getElement("updatedAt", json)?.let { it.asObject().let { m -> KMod<KotlinXDateTime>(getElement("old", m)?.let { it.asLong().toKotlinXDateTime() }, getElement("new", m)?.let { it.asLong().toKotlinXDateTime() }) } }
    )
}
