/*
 * Details of one Maven package version as sent over the API. They combine the common version
 * fields (name, version, times as longs, downloads, disk size, pinning, origin) with
 * Maven-specific data: packaging, description, licenses, SCM URL, dependencies, parent, Kotlin
 * platforms, path prefix and files.
 */
package circlet.packages.maven

import circlet.client.api.CPrincipal
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * licenses, dependencies and files are non-null lists, so a version without them needs an empty
 * list. tags, authors, metadata and kotlinPlatforms may be null.
 */
@ApiSerializable
data class MavenPackageVersionDetails(
    override val type: PackageType,
    override val repository: String,
    override val name: String,

    override val version: String,
    override val tags: List<String>?,

    override val created: Long,
    override val accessed: Long?,
    override val downloads: Long,

    override val pinned: Boolean,
    override val comment: String?,
    override val diskSize: Long,

    override val author: CPrincipal?,
    val authors: List<CPrincipal>?,
    override val origin: PackageOrigin?,

    override val metadata: Map<String, String>?,
    val packaging: String?,
    val packageName: String?,
    val description: String?,
    val url: String?,
    val licenses: List<String>,
    val scmUrl: String?,

    val dependencies: List<MavenPackageDependency>,

    val kotlinPlatforms: List<KotlinPlatform>?,
    val parent: MavenPackageParent?,

    val pathPrefix: String?,
    val files: List<MavenPackageFile>
): PackageVersionDetails
