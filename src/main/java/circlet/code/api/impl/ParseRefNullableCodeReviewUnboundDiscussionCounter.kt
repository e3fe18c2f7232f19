package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullableCodeReviewUnboundDiscussionCounter {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        // The element and the context are passed on to the parser.
        return parse_CodeReviewUnboundDiscussionCounter(element, context)
    }
}
