/*
 * Bundles the emoji metadata that getEmojisMeta returns: a version string, category counts,
 * variation entries, index lists and short names.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class EmojisMetaDTO(
    val version: String,
    val emojiCategoryCount: List<EmojiCategoryCountDTO>,
    val emojiVariationSet: List<EmojiVariationDTO>,
    val variationSets: List<List<Int>>,
    val variationShortNames: List<String>
)
