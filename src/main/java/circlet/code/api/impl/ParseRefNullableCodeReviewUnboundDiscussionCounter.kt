package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullableCodeReviewUnboundDiscussionCounter {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        // The context is not passed because this parser takes only the element.
        return parse_CodeReviewUnboundDiscussionCounter(element)
    }
}
