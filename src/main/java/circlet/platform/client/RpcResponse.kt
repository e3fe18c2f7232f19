/*
 * Carries an RPC result with optional server stats, arena updates and the raw payload; toString
 * prints the updates array's contents, not its identity.
 */
package circlet.platform.client

import circlet.platform.api.ServerStats
import circlet.platform.api.services.ArenaResponse
import runtime.json.JsonElement

data class RpcResponse<out T>(val value: T, val stats: ServerStats?, val updates: Array<ArenaResponse.Update>?, val payload: JsonElement) {
    override fun toString(): String {
        return "RpcResponse(value=$value, stats=$stats, updates=${updates.contentToString()}, payload=$payload)"
    }
}
