/*
 * Decodes starred locations by passing both the JSON element and the call context to
 * parseLocations.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class StarredLocationsElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? = parseLocations(element, context)
}
