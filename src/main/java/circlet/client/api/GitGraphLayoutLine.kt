package circlet.client.api

/**
 * Describes a line on the Git Graph.
 *
 * @param nodes the nodes of the line
 * @param edges the edges going up or down from the nodes
 */
class GitGraphLayoutLine(val nodes: List<GitGraphLayoutNode>, val edges: List<GitGraphLayoutEdge>)
