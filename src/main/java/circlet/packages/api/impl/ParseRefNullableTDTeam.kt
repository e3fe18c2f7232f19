/*
 * Exposes a suspend function object that forwards a JSON element and call context to parse_TD_Team
 * and returns its result untyped.
 */
package circlet.packages.api.impl

import circlet.client.api.impl.parse_TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullableTDTeam : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TD_Team(element, context)
    }
}
