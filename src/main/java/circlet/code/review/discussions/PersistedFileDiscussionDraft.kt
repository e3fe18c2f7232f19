/*
 * Stores a draft's text with a file line range and writes start, end and text as JSON.
 */
package circlet.code.review.discussions

import circlet.code.FileLineRange

import runtime.json.JsonObject
import runtime.json.buildObject

class PersistedFileDiscussionDraft(override val range: FileLineRange, override val text: String) : PersistedDiscussionDraft<FileLineRange, Int> {
    companion object;

    override fun toJson(): JsonObject {
        return buildObject {
            val start = range.start
            // A null endpoint is left out rather than written, so the range 3 to null gives only
            // {"start":3,"text":...}.
            if (start != null) {
                putInt("start", start)
            }

            val end = range.end
            if (end != null) {
                putInt("end", end)
            }

            putString("text", text)
        }
    }
}
