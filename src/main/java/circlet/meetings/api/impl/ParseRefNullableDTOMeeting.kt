/*
 * Adapts parseDtoMeeting to the suspend parser function type, passing the element and call context
 * through unchanged.
 */
package circlet.meetings.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableDTOMeeting : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseDtoMeeting(element, context)
    }
}
