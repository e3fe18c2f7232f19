package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object RefNullableCodeReviewPendingMessageCounter : suspend (JsonElement, CallContext) -> Any? {

    /**
     * The context is accepted to fit the function type but is not passed on.
     */
    override suspend fun invoke(it: JsonElement, context: CallContext): Any? {
        return parse_CodeReviewPendingMessageCounter(it)
    }
}
