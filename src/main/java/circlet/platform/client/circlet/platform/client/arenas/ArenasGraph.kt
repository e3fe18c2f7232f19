/*
 * Tracks which arena ids stay alive: a node is alive while it is connected, or while its
 * refCounter is non-zero. Walks from connected nodes along edges raise that counter. A connection
 * flip from the provider's signal adds or subtracts one on every node reachable from the flipped
 * node's edges. snapshot exports both maps as plain data, and a throttled signal reports how many
 * nodes are neither connected nor referenced.
 */
package circlet.platform.client.circlet.platform.client.arenas

import libraries.klogging.catch
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.metrics.Severity
import circlet.platform.metrics.setName
import libraries.coroutines.extra.Lifetime
import runtime.dispatcher
import runtime.reactive.Signal
import runtime.reactive.fire
import runtime.reactive.throttle

internal class ArenasGraph(
    statusProvider: ArenasStatusProvider,
    private val lifetime: Lifetime,
    private val metrics: ArenaMetrics?
) {
    val statusProvider: NodeStatusProvider = statusProvider
    val statuses = LinkedHashMap<String, Status>()
    /**
     * Outgoing edges per node; a node with no entry here ends a walk.
     */
    val edges = LinkedHashMap<String, MutableSet<String>>()

    init {
        val cleanStatisticsSignal = Signal<Unit>()
        if (metrics != null) {
            // Throttled to 60 000 ms, so frequent flips yield only occasional metric reports.
            cleanStatisticsSignal.throttle(60_000, dispatcher).advise(lifetime) {
                metrics.report {
                    setName("cleaner")
                    val count = statuses.values.count { !it.connected && it.refCounter == 0 }
                    addMetric("count", count.toLong(), Severity.NONE)
                }
            }
        }

        statusProvider.statusSignal.advise(lifetime) { (nodeId, connected) ->
            logger.catch(message = { "[arenas_graph] failed to recalculate state on updating node statuses: nodeId = $nodeId, connected = $connected" }) {
                // A node seen for the first time is stored with the incoming flag, so no change is
                // detected and nothing propagates.
                val status = statuses.getOrPut(nodeId) { Status(connected, 0) }
                statuses[nodeId] = Status(connected, status.refCounter)
                if (status.connected != connected) {
                    val edges = edges[nodeId]
                    if (edges != null) {
                        // E.g. with A→B→C, A coming online raises B and C from 0 to 1.
                        val updater: (Status) -> Status = if (connected) {
                            { status -> Status(status.connected, status.refCounter + 1) }
                        } else {
                            { status -> Status(status.connected, status.refCounter - 1) }
                        }
                        updateReachableNodes(edges, updater)
                    }
                    cleanStatisticsSignal.fire()
                }
            }
        }
    }

    data class Status(
        val connected: Boolean,
        val refCounter: Int
    )

    /**
     * Alive means connected or a non-zero refCounter; edges flatten to one from/to pair per
     * target.
     */
    fun snapshot(): ArenasGraphData {
        return ArenasGraphData(
            statuses.mapTo(ArrayList(statuses.size)) { (nodeId, status) ->
                ArenasGraphData.Node(
                    id = nodeId,
                    alive = status.connected || status.refCounter != 0,
                    info = statusProvider.getDebugInfo(nodeId)
                )
            },
            edges.entries.flatMapTo(ArrayList()) { (nodeId, edges) ->
                edges.mapTo(ArrayList()) {
                    ArenasGraphData.Edge(nodeId, it)
                }
            }
        )
    }

    fun updateReachableNodes(
        startNodes: Collection<String>,
        updatePredicate: (Status) -> Status
    ) {
        // Shared across all start nodes, so a node reached by several paths or through a cycle is
        // updated once per call.
        val visitedNodes = LinkedHashSet<String>()
        for (node in startNodes) {
            visitReachableNode(visitedNodes, updatePredicate, node)
        }
    }

    private fun visitReachableNode(
        visitedNodes: LinkedHashSet<String>,
        updatePredicate: (Status) -> Status,
        node: String
    ) {
        if (visitedNodes.add(node)) {
            // Every reached node needs a status, or getValue throws; addRecords creates one for
            // each id it stores.
            val status = statuses.getValue(node)
            statuses[node] = updatePredicate(status)
            val edges = edges[node]
            if (edges != null) {
                for (edge in edges) {
                    visitReachableNode(visitedNodes, updatePredicate, edge)
                }
            }
        }
    }

    /**
     * isConnected seeds the status of nodes first met in addRecords.
     */
    interface NodeStatusProvider {
        fun isConnected(id: String): Boolean

        fun getDebugInfo(id: String): ArenaDebugInfo?
    }
}
