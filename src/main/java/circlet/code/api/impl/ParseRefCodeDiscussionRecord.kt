/*
 * Wraps parse_CodeDiscussionRecord as a callable object: the suspend invoke passes the element and
 * call context through and returns the parsed value as Any?.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ParseRefCodeDiscussionRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_CodeDiscussionRecord(element, context)
    }

    companion object {
        val instance = ParseRefCodeDiscussionRecord()
    }
}
