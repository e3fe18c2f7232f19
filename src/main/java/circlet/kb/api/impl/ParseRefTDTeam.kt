/*
 * A singleton suspending function object that parses a TD_Team by forwarding the JSON element and
 * call context to parse_TD_Team.
 */
package circlet.kb.api.impl

import circlet.client.api.TD_Team
import circlet.client.api.impl.parse_TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefTDTeam : suspend (JsonElement, CallContext) -> TD_Team {
    override suspend fun invoke(e: JsonElement, ctx: CallContext): TD_Team = parse_TD_Team(e, ctx)
}
