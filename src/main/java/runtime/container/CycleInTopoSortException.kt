package runtime.container

/**
 * Thrown by a topological sort that meets a node again on the path that leads to it.
 */
class CycleInTopoSortException : Exception("Cycle in the graph of the topological sort")
