package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ProfileCalendarsElement() {
    /**
     * parseProfileCalendars turns the response into an array of calendars.
     */
    public suspend operator fun invoke(data: JsonElement, ctx: CallContext): Array<ProfileCalendar> {
        return parseProfileCalendars(data, ctx)
    }
}
