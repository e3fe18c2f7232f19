/*
 * A suspending function object whose invoke hands the JSON element and call context to
 * parse_TD_Team and returns a non-null TD_Team, the same as ParseRefTDTeam.
 */
package circlet.kb.api.impl

import circlet.client.api.TD_Team
import circlet.client.api.impl.parse_TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullableTDTeam : suspend (JsonElement, CallContext) -> TD_Team {
    override suspend fun invoke(e: JsonElement, ctx: CallContext): TD_Team = parse_TD_Team(e, ctx)
}
