/*
 * Turns parse_CodeReviewParticipantRecord into an object implementing the suspend function type,
 * so it can be passed as a value.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableCodeReviewParticipantRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? = parse_CodeReviewParticipantRecord(element, context)
}
