/*
 * Exposes parse_TD_Team as a suspend function object that turns a JSON element and call context
 * into a team.
 */
package circlet.meetings.api.impl

import circlet.client.api.impl.parse_TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsKtParseRefTdTeam2 : suspend (JsonElement, CallContext) -> Any {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any {
        return parse_TD_Team(p1, p2)
    }
}
