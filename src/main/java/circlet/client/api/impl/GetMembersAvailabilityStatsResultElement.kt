package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapter that hands the reply to parseRecordList, as the proxy reads getMembersAvailabilityStats.
 */
internal class GetMembersAvailabilityStatsResultElement :
    suspend (JsonElement, CallContext) -> List<*> {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): List<*> =
        parseRecordList<Any?>(p1, p2, null)
}
