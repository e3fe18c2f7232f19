/*
 * Writes an EmojiCategoryCountDTO as its category string and its integer count; the registry is
 * not used.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiCategoryCountDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEmojiCategoryCountDTO(value: EmojiCategoryCountDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("category", value.category)
    context.putInt("count", value.count)
}
