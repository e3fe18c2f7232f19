package runtime.container

/**
 * Post-order depth-first search: children are output before parents, so a→b→c yields [c, b, a].
 */
fun <T> visit(visited: HashSet<T>, visiting: HashSet<T>, getChildren: (T) -> Iterable<T>, output: ArrayList<T>, current: T) {
    if (current in visited) return
    else if (current !in visiting) {
        // A node met again while it is still in visiting lies on the current path, which means a
        // cycle.
        visiting.add(current)
        // visit all children
        for (child in getChildren(current)) visit(visited, visiting, getChildren, output, child)
        // mark current as done and add it to output
        visited.add(current)
        output.add(current)
    }
    else throw CycleInTopoSortException()
}
