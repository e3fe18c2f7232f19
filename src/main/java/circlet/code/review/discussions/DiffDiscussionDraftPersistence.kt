/*
 * Stores diff discussion drafts through the base persistence class, fixing its range type to
 * DiffLineRange.
 */
package circlet.code.review.discussions

import circlet.client.api.code.DiffLineNumber
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.persistence.Persistence

class DiffDiscussionDraftPersistence(override val lifetime: Lifetime, persistence: Persistence) :  DiscussionDraftPersistenceBase<DiffLineRange, DiffLineNumber, PersistedDiffDiscussionDraft>(persistence) {
    /**
     * The cast throws ClassCastException for any range that is not a DiffLineRange.
     */
    override fun createDraft(range: LineRangeBase<DiffLineNumber>, text: String): PersistedDiffDiscussionDraft =
        PersistedDiffDiscussionDraft(range as DiffLineRange, text)

    /**
     * Expects "start" and "end" as JSON objects and "text" as a JSON value. A missing key throws
     * through !!, and an element of the wrong JSON kind fails the cast.
     */
    override fun parseDraft(json: JsonObject): PersistedDiffDiscussionDraft {
        // Хм, это норма сложить все в один объект и разделить на start/end?
        val start = DiffLineNumber.fromJson(json.getElement("start")!! as JsonObject)
        val end = DiffLineNumber.fromJson(json.getElement("end")!! as JsonObject)
        return PersistedDiffDiscussionDraft(DiffLineRange(start, end), (json.getElement("text")!! as JsonValue).asText2())
    }

    companion object
}
