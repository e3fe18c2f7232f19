/*
 * Walks a word, its range and candidate patterns, giving null when no pattern exists or the word
 * exceeds 50 characters.
 */
package circlet.completion.references

import circlet.client.api.ExternalEntityPattern

private object ForEachLinkReplacement : (String, IntRange, List<ExternalEntityPattern>) -> Nothing? {
    override fun invoke(
        word: String,
        range: IntRange,
        patterns: List<ExternalEntityPattern>
    ): Nothing? {
        // Only the first pattern is used; later candidates are ignored.
        val pattern = patterns.firstOrNull()
        return if (pattern != null && word.length <= 50) {
            pattern.buildLink(word)
            throw NullPointerException()
        }
        else null
    }
}
