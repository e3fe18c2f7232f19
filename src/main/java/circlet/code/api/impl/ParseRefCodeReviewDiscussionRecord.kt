/*
 * Wraps parse_CodeReviewDiscussionRecord as a callable object whose suspend invoke passes the JSON
 * element and call context through and returns the result as Any?.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ParseRefCodeReviewDiscussionRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_CodeReviewDiscussionRecord(element, context)
    }

    companion object {
        val instance = ParseRefCodeReviewDiscussionRecord()
    }
}
