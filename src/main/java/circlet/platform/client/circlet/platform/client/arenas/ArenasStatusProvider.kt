/*
 * Answers node status queries from the arenas graph by looking up the node id as an arena in the
 * cache and reading that arena's debug info.
 */
package circlet.platform.client.circlet.platform.client.arenas

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.ArenasCache
import runtime.reactive.Signal
import runtime.reactive.SignalImpl

class ArenasStatusProvider(val cache: ArenasCache) : ArenasGraph.NodeStatusProvider {
    val statusSignal: SignalImpl<Pair<String, Boolean>> = CommonHelpers.newSignal(Signal)

    override fun isConnected(nodeId: String): Boolean {
        val arena = cache.findArena(nodeId)
        val info = arena?.getDebugInfo()
        // A node reports false when its arena is not in the cache and also when the arena's status
        // is anything other than LIVE.
        return info?.status == ArenaDebugInfo.ArenaStatus.LIVE
    }

    override fun getDebugInfo(nodeId: String): ArenaDebugInfo? {
        val arena = cache.findArena(nodeId)
        return arena?.getDebugInfo()
    }
}
