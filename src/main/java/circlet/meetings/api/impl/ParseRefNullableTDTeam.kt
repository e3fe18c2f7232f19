/*
 * Wraps parse_TD_Team as a singleton suspend parser object that forwards its element and context
 * and returns the result.
 */
package circlet.meetings.api.impl

import circlet.client.api.impl.parse_TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableTDTeam : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TD_Team(element, context)
    }
}
