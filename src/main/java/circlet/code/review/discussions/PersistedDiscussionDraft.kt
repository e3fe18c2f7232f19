/*
 * Contract for a saved discussion draft: its line range, its text and its JSON form.
 */
package circlet.code.review.discussions

import runtime.json.JsonObject

interface PersistedDiscussionDraft<TRange : LineRangeBase<TLine>, TLine> {
    fun toJson(): JsonObject

    val range: TRange

    val text: String
}
