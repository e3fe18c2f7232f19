/*
 * Adapts parseProfiles to the suspend (JsonElement, CallContext) parser shape and returns its
 * result unchanged as Any?.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private class ProfilesParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseProfiles(element, context)
    }
}
