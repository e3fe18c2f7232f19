package circlet.platform.api

import runtime.json.JsonElement

/**
 * Server-side timing and query detail for one request; clientTime and concurrentCalls are filled
 * in by the client and may be absent.
 */
public class ServerStats(
    val requestPath: String,
    val requestPayload: JsonElement,
    val responseSize: Int,
    val limitsTokensRemaining: Long,
    val timeSpent: Int,
    val dbQueries: Array<DBQueryStat>,
    val externalCalls: Array<ExternalAPICallStat>,

    var clientTime: Long?,
    var concurrentCalls: Int?
)
