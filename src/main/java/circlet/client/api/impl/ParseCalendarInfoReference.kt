package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses with the call context passed through.
 */
object ParseCalendarInfoReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_CalendarInfo(element, context)
    }
}
