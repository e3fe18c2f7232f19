/*
 * Passes a matched span through with its range, unless the span exceeds 50 characters or no
 * pattern exists for it.
 */
package circlet.completion.references

import circlet.client.api.ExternalEntityPattern

internal object FindAllMatcher : (String, IntRange, List<ExternalEntityPattern>) -> Pair<String, IntRange>? {
    override fun invoke(
        word: String,
        range: IntRange,
        patterns: List<ExternalEntityPattern>
    ): Pair<String, IntRange>? {
        return if (word.length > 50 || patterns.firstOrNull() == null) null
        else word to range
    }
}
