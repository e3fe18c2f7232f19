package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses without the call context; the context argument is ignored.
 */
object ParseCalendarInfoReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return element.parse_CalendarInfo()
    }
}
