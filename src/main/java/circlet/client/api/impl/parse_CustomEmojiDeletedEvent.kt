package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.subscriptions.CustomEmojiDeletedEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * Reads a CustomEmojiDeletedEvent from a JSON object. The required "owner" is deserialized by the
 * registry as CPrincipal, and the required "emoji" is read as text. A missing key throws at the
 * !!.
 */
suspend fun parse_CustomEmojiDeletedEvent(reader: JsonElement, context: CallContext): CustomEmojiDeletedEvent {
    val json = reader as JsonObject
    return CustomEmojiDeletedEvent(
        owner = getElement("owner", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        emoji = getElement("emoji", json)!!.let { it.asValue().asText() }
    )
}
