package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ParseRefCodeReviewPendingMessageCounter {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        // The context is accepted for a uniform signature but not passed to this parser.
        return parse_CodeReviewPendingMessageCounter(element)
    }

    companion object {
        val instance = ParseRefCodeReviewPendingMessageCounter()
    }
}
