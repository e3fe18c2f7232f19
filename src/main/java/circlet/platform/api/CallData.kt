/*
 * Holds one decoded call: sequence, version, target service and method, JSON payload, and optional
 * metadata, stats, extra JSON and arena updates.
 */
package circlet.platform.api

import circlet.platform.api.services.ArenaResponse

import runtime.json.JsonElement
import runtime.json.JsonObject

class CallData(
    val sequence: Long,
    val version: Int,
    val service: String,
    val method: String,
    val payload: JsonObject,
    val meta: PacketMeta?,
    val resolveStats: ResolveStatsJson?,
    val serverStats: ServerStats?,
    val extra: JsonElement?,
    val updates: Array<ArenaResponse.Update>?
)
