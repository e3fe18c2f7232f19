/*
 * Response handler for the profileCalendars call: invoke passes the JSON data and call context to
 * parseProfileCalendars, returning calendar references.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarInfo
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class ProfileCalendarsElement() {
    public suspend operator fun invoke(data: JsonElement, ctx: CallContext): Array<Ref<CalendarInfo>> {
        return parseProfileCalendars(data, ctx)
    }
}
