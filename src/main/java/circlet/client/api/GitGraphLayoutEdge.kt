package circlet.client.api

/**
 * Describes an edge on the Git Graph.
 *
 * @param type direction of the edge movement from the node
 * @param style describes how an edge connects nodes
 */
class GitGraphLayoutEdge(val type: GitGraphEdgeType, val style: GitGraphEdgeLineStyle)
