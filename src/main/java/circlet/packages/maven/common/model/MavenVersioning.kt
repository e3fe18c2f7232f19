/*
 * Carries the versioning block of Maven metadata: timestamps, version lists and snapshot entries.
 */
package circlet.packages.maven.common.model

data class MavenVersioning(
    val lastUpdated: String,
    val snapshot: MavenSnapshot?,
    val versions: List<String>,
    val latest: String?,
    val release: String?,
    val snapshotVersions: List<MavenSnapshotVersion>
)
