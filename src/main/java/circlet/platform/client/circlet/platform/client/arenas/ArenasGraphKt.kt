/*
 * Merges resolved records into the graph. Each record's arena id and the arena ids of its refs get
 * a status entry, seeded from the provider, and the refs are added to the record's edge set.
 */
package circlet.platform.client.circlet.platform.client.arenas

import libraries.klogging.catch
import circlet.platform.client.ResolvedRecord
import libraries.klogging.KLoggers


internal fun ArenasGraph.addRecords(records: Collection<ResolvedRecord>) {
    for (record in records) {
        val nodeId = record.record.arenaId
        val edges = record.refs?.mapTo(LinkedHashSet()) { it.arenaId }
        logger.catch(message = { "[arenas_graph] failed to add node $nodeId, edges = $edges" }) {
            val nodes = (edges ?: emptySet()) + nodeId
            for (node in nodes) {
                if (node !in statuses) {
                    statuses[node] = ArenasGraph.Status(statusProvider.isConnected(node), 0)
                }
            }
            if (edges != null) {
                val recordEdges = this.edges.getOrPut(nodeId) { LinkedHashSet() }
                // Only edges new to this node propagate, and only if the node is alive; each newly
                // reachable node gains one, so re-adding the same record changes no counters.
                val diff = edges - recordEdges
                recordEdges += edges
                if (diff.isNotEmpty()) {
                    val status = statuses.getValue(nodeId)
                    if (status.connected || status.refCounter != 0) {
                        updateReachableNodes(diff) { status -> ArenasGraph.Status(status.connected, status.refCounter + 1) }
                    }
                }
            }
        }
    }
}
