/*
 * Wraps parse_CalendarInfo in a named suspending function object that passes the element and
 * context through unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefCalendarInfo : suspend (JsonElement, CallContext) -> CalendarInfo {

    override suspend fun invoke(jsonElement: JsonElement, ctx : CallContext) : CalendarInfo {
        return parse_CalendarInfo(jsonElement, ctx)
    }

}
