/*
 * Response handler for NonWorkingDaysEventsResult: invoke hands the returned JSON and call context
 * to parseNonWorkingDays.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class NonWorkingDaysEventsElement() {
    public suspend operator fun invoke(data: JsonElement, ctx: CallContext): Array<Event<NonWorkingDayEventDetails>> {
        return parseNonWorkingDays(data, ctx)
    }
}
