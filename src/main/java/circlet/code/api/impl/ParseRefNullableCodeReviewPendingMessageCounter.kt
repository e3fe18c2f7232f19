package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableCodeReviewPendingMessageCounter : suspend (JsonElement, CallContext) -> Any? {
    /**
     * The element and the context are passed on to parse_CodeReviewPendingMessageCounter.
     */
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? = parse_CodeReviewPendingMessageCounter(element, context)
}
