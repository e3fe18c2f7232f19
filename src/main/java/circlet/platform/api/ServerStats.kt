package circlet.platform.api

import runtime.json.JsonElement

/**
 * Server-side timing and query detail for one request; cpuTime and memoryUsage stay mutable and
 * may be absent.
 */
public class ServerStats(
    val requestPath: String,
    val requestPayload: JsonElement,
    val statusCode : Int,
    val durationMillis: Long,
    val threadId: Int,
    val dbQueries: Array<DBQueryStat>,
    val externalCalls: Array<ExternalAPICallStat>,

    var cpuTime: Long?,
    var memoryUsage: Int?
)
