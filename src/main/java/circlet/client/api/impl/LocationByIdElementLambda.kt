package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Turns the locationById response element into a location through parse_TD_Location.
 */
internal class LocationByIdElementLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TD_Location(element, context)
    }
}
