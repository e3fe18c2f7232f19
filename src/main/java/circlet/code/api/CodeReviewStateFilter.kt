/*
 * Pairs each code review state filter with the string used in queries, e.g. Opened maps to "open".
 */
package circlet.code.api

enum class CodeReviewStateFilter(public val queryValue: String) {
    Opened("open"), Closed("closed"), RequiresAuthorAttention("requires-author-attention"), NeedsReview("needs-review"), Merged("merged");

    companion object
}
