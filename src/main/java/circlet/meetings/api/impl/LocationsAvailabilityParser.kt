/*
 * Hands the reply element and call context to parseLocationsAvailability, returning its pairs
 * unchanged.
 */
package circlet.meetings.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun locationsAvailabilityParser(el: JsonElement, callContext: CallContext) : Array<Pair<String, Boolean>> {
    return el.parseLocationsAvailability(callContext)
}
