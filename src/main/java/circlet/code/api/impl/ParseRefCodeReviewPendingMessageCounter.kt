package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ParseRefCodeReviewPendingMessageCounter {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        // The element and the context are passed on to the parser.
        return parse_CodeReviewPendingMessageCounter(element, context)
    }

    companion object {
        val instance = ParseRefCodeReviewPendingMessageCounter()
    }
}
