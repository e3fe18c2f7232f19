/*
 * Predicate over snapshot nodes that is true exactly for those not alive.
 */
package circlet.platform.client.circlet.platform.client.arenas

internal class ArenasGraphMermaidDeadFilter : (ArenasGraphData.Node) -> Boolean {
    override fun invoke(node: ArenasGraphData.Node): Boolean {
        return !node.alive
    }
}
