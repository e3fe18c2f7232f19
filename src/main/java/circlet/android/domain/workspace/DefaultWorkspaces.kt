/*
 * Holds one shared, immutable empty list of workspaces for use as a default.
 */
package circlet.android.domain.workspace

internal val emptyWorkspaces = emptyList<WorkspaceInfo>()
