/*
 * Writes a custom-emoji deletion event as JSON with two keys: the owner, nested and handed to
 * serializePolymorphic, and the emoji string.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.subscriptions.CustomEmojiDeletedEvent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCustomEmojiDeletedEvent(value: CustomEmojiDeletedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("owner") { serializePolymorphic(value.owner, this, registry) }
    context.putString("emoji", value.emoji)
}
