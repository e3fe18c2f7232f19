/*
 * Holds a workspace's API snapshot version, which may be null.
 */
package circlet.android.domain.workspace

data class WorkspaceSettings(
    val apiSnapshotVersion: Int?
)
