/*
 * Pairs an optional search query with the workspace it runs in.
 */
package circlet.gotoEverything

import circlet.workspaces.Workspace

class SearchContext(val query: SearchQuery?, val workspace: Workspace) {
    val isCompleted: Boolean = false
}
