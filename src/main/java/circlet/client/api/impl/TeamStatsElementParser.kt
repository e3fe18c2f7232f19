package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseTeamStatsResult to the parser function type that callNotNull expects for
 * getTeamStats.
 */
internal class TeamStatsElementParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(it: JsonElement, callContext: CallContext): Any? {
        return parseTeamStatsResult(it, callContext)
    }
}
