package circlet.client.api.impl

import circlet.client.api.richText.RtDocumentMark
import circlet.client.api.richText.RtEmoji
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes an emoji node as its emojiName plus a marks array, where each mark is a nested
 * polymorphic object and an empty list writes [].
 */
fun serializeRtEmoji(value: RtEmoji, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("emojiName", value.emojiName)
    context.putArray("marks") { for (item in value.marks) addObject { serializePolymorphic(item, this, registry) } }
}
