/*
 * Plain data holder for emoji picker metadata: per-category counts, short-name indexes and
 * variation sets.
 */
package circlet.completion.emojis

class EmojiPickerInfo(
    val version: String,
    val categoryToEmojiCount: Map<String, Int>,
    val shortNameToIndex: Map<String, Int>,
    val variationSets: List<List<Int>>,
    val variationShortNames: List<String>
)
