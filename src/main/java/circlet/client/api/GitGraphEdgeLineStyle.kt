package circlet.client.api

/**
 * Describes how an edge connects nodes.
 */
enum class GitGraphEdgeLineStyle {
    /**
     * Line pattern drawn for a graph edge.
     */
    SOLID, DASHED, DOTTED
}
