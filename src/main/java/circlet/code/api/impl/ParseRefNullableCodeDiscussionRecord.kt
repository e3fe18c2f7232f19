/*
 * Presents parse_CodeDiscussionRecord as one shared suspend function value over a JSON element and
 * call context.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableCodeDiscussionRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? = parse_CodeDiscussionRecord(element, context)
}
