package circlet.packages.container.model

/**
 * A container image: its descriptive labels, platform, layer history, child manifests (for a
 * multi-platform image), run configuration and annotations. History and children are always
 * present, possibly empty.
 */
data class ContainerImage(
    val name: String?,
    val description: String?,
    val tags: List<String>?,
    val projectUrl: String?,
    val sourceUrl: String?,
    val version: String?,
    val platform: ContainerImagePlatform?,
    val history: List<ContainerImageLayer>,
    val children: List<ContainerManifest>,
    val config: ContainerImageConfig?,
    val annotation: ContainerImageAnnotation?
)

/**
 * The platform an image runs on; the operating system is always known.
 */
data class ContainerImagePlatform(val os: String, val osVersion: String?, val arch: String?)

/**
 * One layer of an image's history, with the statement and command that made it.
 */
data class ContainerImageLayer(val id: String, val created: Long?, val statement: String, val command: String, val size: Long?)

/**
 * How a container of the image runs.
 */
data class ContainerImageConfig(
    val userName: String?,
    val ports: List<String>?,
    val volumes: List<String>?,
    val env: List<String>?,
    val workingDir: String?,
    val entryPoint: String?,
    val cmd: String?,
    val labels: List<String>?
)

/**
 * The image's annotations; each may be absent.
 */
data class ContainerImageAnnotation(
    val created: Long?,
    val buildName: String?,
    val buildUrl: String?,
    val revision: String?,
    val vendor: String?,
    val documentationUrl: String?,
    val licenses: String?
)
