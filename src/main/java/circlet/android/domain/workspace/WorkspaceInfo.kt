/*
 * Pairs a server URL with optional logged-in workspace details.
 */
package circlet.android.domain.workspace

data class WorkspaceInfo(
    val serverUrl: String,
    val loggedWorkspaceInfo: LoggedWorkspaceInfo?
)
