/*
 * Describes one stored manifest: its name, digest, tags, total size, schema version, media and
 * manifest types and creation time, plus an optional image part and an optional Helm chart part.
 */
package circlet.packages.container.model

data class ContainerManifest(
    val name: String,
    val digest: String,
    val tags: List<String>,
    val totalSize: Long,
    val schemaVersion: Int,
    val mediaType: String,
    val manifestType: String,
    val createdAt: Long,
    val image: ContainerImage?,
    val helmChart: ContainerHelmChart?
)
