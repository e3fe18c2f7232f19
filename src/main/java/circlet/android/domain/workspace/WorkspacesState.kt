/*
 * Holds an immutable snapshot of all known workspaces; a null active workspace means none is
 * selected.
 */
package circlet.android.domain.workspace

data class WorkspacesState(
        val knownWorkspaces: List<WorkspaceInfo>,
        val activeWorkspace: WorkspaceInfo?
)
