/*
 * Parses a JSON element by passing it and the call context straight to
 * parse_CodeReviewUnboundDiscussionRecord, returning its result untyped.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullableCodeReviewUnboundDiscussionRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_CodeReviewUnboundDiscussionRecord(element, context)
    }
}
