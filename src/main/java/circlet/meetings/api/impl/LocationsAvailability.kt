/*
 * Runs locationsAvailabilityResult inside the proxy's decorator, passing every argument unchanged,
 * and returns its array of pairs, each a location string with a Boolean.
 */
package circlet.meetings.api.impl

import circlet.platform.api.KDateTime

suspend fun MeetingsProxy.locationsAvailability(
    adjustmentTimezone: String?,
    recurrenceRule: String?,
    ignore: String?,
    clientTimezone: String?,
    locations: Array<String>,
    start: KDateTime?,
    end: KDateTime?
) : Array<Pair<String, Boolean>> {
    val result = this.decorator.decorate {
        this.locationsAvailabilityResult(adjustmentTimezone, recurrenceRule, ignore, clientTimezone, locations, start, end)
    }
    return result
}
