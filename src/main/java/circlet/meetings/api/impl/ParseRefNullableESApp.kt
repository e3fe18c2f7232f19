/*
 * Wraps parse_ES_App as a singleton suspend (JsonElement, CallContext) parser, forwarding both
 * arguments and returning its result as is.
 */
package circlet.meetings.api.impl

import circlet.client.api.impl.parse_ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableESApp : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ES_App(element, context)
    }
}
