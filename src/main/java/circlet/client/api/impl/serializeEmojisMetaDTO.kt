/*
 * Writes EmojisMetaDTO: a version string, two arrays of nested polymorphic objects, a nested array
 * of integer arrays, and an array of short-name strings.
 */
package circlet.client.api.impl

import circlet.client.api.EmojisMetaDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEmojisMetaDTO(value: EmojisMetaDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("version", value.version)
    context.putArray("emojiCategoryCount") { for (item in value.emojiCategoryCount) addObject { serializePolymorphic(item, this, registry) } }
    context.putArray("emojiVariationSet") { for (item in value.emojiVariationSet) addObject { serializePolymorphic(item, this, registry) } }
    // variationSets is written as an array of arrays. Each set opens a new array element holding
    // its indices, so the sets [1,2] and [3] give [[1,2],[3]].
    context.putArray("variationSets") { for (set in value.variationSets) newElement().array { for (index in set) addInt(index) } }
    context.putArray("variationShortNames") { for (item in value.variationShortNames) addString(item) }
}
