package circlet.packages.nuget

import circlet.client.api.CPrincipal
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * Besides the PackageVersionDetails fields, this carries the NuGet data of the version: the
 * version as published (verbatimVersion), its nuspec texts and its dependencies.
 */
@ApiSerializable
data class NuGetPackageVersionDetails(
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
    val verbatimVersion: String,
    val description: String?,
    val projectUrl: String?,
    val license: String?,
    val licenseUrl: String?,
    val icon: String?,
    val title: String?,
    val dependencies: List<NuGetDependency>
) : PackageVersionDetails
