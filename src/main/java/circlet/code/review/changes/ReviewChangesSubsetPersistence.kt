/*
 * Reads per-review view settings from two named substorages of a base persistence, each keyed by
 * review id.
 */
package circlet.code.review.changes

import runtime.persistence.Persistence

class ReviewChangesSubsetPersistence(basePersistence: Persistence, val reviewId: String) {
    val selectedCommitsStore = basePersistence.substorage("SelectedCommits")
    val onlyForMyReviewStore = basePersistence.substorage("OnlyForMyReview")

    /**
     * Stored text is colon-separated, so "a:b:a" yields {a, b}, and a missing entry yields an
     * empty set.
     */
    suspend fun loadCommitIds(): Set<String> =
        selectedCommitsStore.getString(reviewId)
            ?.split(':')
            ?.toSet() ?: emptySet()

    /**
     * Null when nothing is stored, and any text except "true" reads as false.
     */
    suspend fun loadShowOnlyChangesOwnedByMe(): Boolean? =
        onlyForMyReviewStore.getString(reviewId)?.let { it == "true" }
}
