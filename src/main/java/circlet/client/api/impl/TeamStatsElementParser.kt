package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseRecordList to the parser function type that callNotNull expects for
 * getTeamStats.
 */
internal class TeamStatsElementParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(it: JsonElement, callContext: CallContext): Any? {
        return parseRecordList<Any?>(it, callContext, null)
    }
}
