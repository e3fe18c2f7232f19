/*
 * Exposes parse_CodeReviewParticipantRecord as a suspend function object that forwards the JSON
 * element and call context unchanged, returning the result as Any?.
 */
package circlet.code.api.compat.impl

import circlet.code.api.impl.parse_CodeReviewParticipantRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object RefNullableCodeReviewParticipantRecord : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(it: JsonElement, context: CallContext): Any? {
        return parse_CodeReviewParticipantRecord(it, context)
    }
}
