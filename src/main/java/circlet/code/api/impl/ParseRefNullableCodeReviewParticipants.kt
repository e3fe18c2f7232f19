/*
 * Delegates to parse_CodeReviewParticipants, and the object form lets callers hold and pass this
 * suspend parser as a value.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableCodeReviewParticipants : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? = parse_CodeReviewParticipants(element, context)
}
