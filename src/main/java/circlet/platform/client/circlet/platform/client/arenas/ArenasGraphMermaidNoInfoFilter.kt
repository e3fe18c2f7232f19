/*
 * True for snapshot nodes whose debug info, or that info's status, is null.
 */
package circlet.platform.client.circlet.platform.client.arenas

internal class ArenasGraphMermaidNoInfoFilter : (ArenasGraphData.Node) -> Boolean  {
    override fun invoke(node: ArenasGraphData.Node): Boolean {
        return node.info?.status == null
    }
}
