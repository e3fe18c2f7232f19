/*
 * Stores a draft's text with its diff line range and writes it as a JSON object with start, end
 * and text.
 */
package circlet.code.review.discussions

import circlet.client.api.code.DiffLineNumber

import runtime.json.JsonObject
import runtime.json.buildObject

class PersistedDiffDiscussionDraft(override val range: DiffLineRange, override val text: String) : PersistedDiscussionDraft<DiffLineRange, DiffLineNumber> {
    companion object;

    override fun toJson(): JsonObject {
        return buildObject {
            // Both endpoints are written unconditionally, each as the nested JSON of its
            // DiffLineNumber.
            put("start", range.start.toJson())
            put("end", range.end.toJson())
            putString("text", text)
        }
    }
}
