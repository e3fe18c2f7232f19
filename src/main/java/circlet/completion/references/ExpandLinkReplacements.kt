/*
 * Turns a word into a markdown link built by the first candidate pattern, or gives null when there
 * is no pattern or the word exceeds 50 characters.
 */
package circlet.completion.references

import circlet.client.api.ExternalEntityPattern

private object ExpandLinkReplacements : (String, IntRange, List<ExternalEntityPattern>) -> Pair<IntRange, String>? {
    override fun invoke(
        word: String,
        range: IntRange,
        patterns: List<ExternalEntityPattern>
    ): Pair<IntRange, String>? {
        val pattern = patterns.firstOrNull()
        return if (pattern == null || word.length > 50) null
        else range to "[${word}](${pattern.buildLink(word)})"
    }
}
