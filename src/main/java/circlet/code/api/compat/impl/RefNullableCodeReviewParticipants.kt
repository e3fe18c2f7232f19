/*
 * Exposes parse_CodeReviewParticipants as a suspend function object that forwards the JSON element
 * and call context unchanged, returning the result as Any?.
 */
package circlet.code.api.compat.impl

import circlet.code.api.impl.parse_CodeReviewParticipants
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object RefNullableCodeReviewParticipants : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(it: JsonElement, context: CallContext): Any? {
        return parse_CodeReviewParticipants(it, context)
    }
}
