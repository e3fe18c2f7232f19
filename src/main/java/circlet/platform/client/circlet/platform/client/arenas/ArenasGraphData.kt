/*
 * Plain snapshot of the arena graph: nodes with their alive flag and optional debug info, and
 * directed edges as from/to id pairs.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ArenaDebugInfo

data class ArenasGraphData(
    val nodes: ArrayList<Node>,
    val edges: ArrayList<Edge>,
) {
    data class Node(
        val id: String,
        val alive: Boolean,
        val info: ArenaDebugInfo?,
    )

    data class Edge(
        val from: String,
        val to: String,
    )
}
