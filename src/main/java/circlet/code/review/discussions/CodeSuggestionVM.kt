/*
 * Exposes a lifetime-scoped suggestion's commit, path, live snippet text and selected line range.
 */
package circlet.code.review.discussions

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

interface CodeSuggestionVM : Lifetimed {
    val commitId: String
    val path: String
    val snippetContent: Property<String>
    val selectedRange: Property<IntRange>
}
