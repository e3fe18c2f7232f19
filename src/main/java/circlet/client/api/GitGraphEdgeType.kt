package circlet.client.api

/**
 * Describes the direction of the edge movement from the node.
 */
enum class GitGraphEdgeType {
    /**
     * Only two directions, up and down, from a node.
     */
    UP, DOWN
}
