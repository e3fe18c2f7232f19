/*
 * Exposes parse_CodeReviewPendingMessageCounter as a suspend function object; invoke does no
 * checking or conversion of its own and returns the parser's result as Any?.
 */
package circlet.code.api.compat.impl

import circlet.code.api.impl.parse_CodeReviewPendingMessageCounter
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object RefNullableCodeReviewPendingMessageCounter : suspend (JsonElement, CallContext) -> Any? {

    /**
     * The context is passed on with the element.
     */
    override suspend fun invoke(it: JsonElement, context: CallContext): Any? {
        return parse_CodeReviewPendingMessageCounter(it, context)
    }
}
