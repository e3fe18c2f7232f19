/*
 * Works the same way as ProfilesParser: it passes the element and call context straight to
 * parseProfiles and returns the result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private class SearchProfilesParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseProfiles(element, context)
    }
}
