/*
 * Writes an EmojiVariationDTO as the emoji string and its integer setIndex; the registry is not
 * used.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiVariationDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEmojiVariationDTO(value: EmojiVariationDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("emoji", value.emoji)
    context.putInt("setIndex", value.setIndex)
}
