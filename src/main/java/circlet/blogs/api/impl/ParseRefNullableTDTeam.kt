/*
 * Adapts parse_TD_Team into a suspend function object that forwards the JSON and call context.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullableTDTeam : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) = parse_TD_Team(json, context)
}
