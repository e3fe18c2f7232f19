package circlet.client.api

/**
 * Describes a node on the Git Graph.
 */
class GitGraphLayoutNode
