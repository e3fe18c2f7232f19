package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableCodeReviewPendingMessageCounter : suspend (JsonElement, CallContext) -> Any? {
    /**
     * The context parameter is accepted only to match the shared signature;
     * parse_CodeReviewPendingMessageCounter is called with the element alone.
     */
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? = parse_CodeReviewPendingMessageCounter(element)
}
