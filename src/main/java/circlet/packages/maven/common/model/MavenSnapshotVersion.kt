/*
 * Holds one snapshot-versions entry of Maven metadata; a null classifier means there is none.
 */
package circlet.packages.maven.common.model

data class MavenSnapshotVersion(
    val classifier: String?,
    val extension: String,
    val version: String,
    val updated: String
)
