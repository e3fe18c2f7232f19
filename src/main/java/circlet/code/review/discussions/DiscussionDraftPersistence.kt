/*
 * Restores saved drafts as range and text pairs, and persists a live list of draft view models.
 */
package circlet.code.review.discussions

import runtime.reactive.PropertyImpl

interface DiscussionDraftPersistence<TRange: LineRangeBase<TLine>, TLine : Any> {
    suspend fun load(): List<Pair<TRange, String>>?
    fun dump(draftVms: PropertyImpl<List<FileDiscussionDraftVM<TRange, TLine>>>): Unit?
}
