/*
 * Describes one version of an npm package for the API: the fields common to every package version,
 * plus npm metadata such as dependencies, keywords, license, source links and readme.
 */
package circlet.packages.npm

import circlet.client.api.CPrincipal
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * No field has a default, so each must be passed; only type, repository, name, version, created,
 * downloads, pinned, diskSize, dependencies and keywords are non-null.
 */
@ApiSerializable
data class NpmPackageVersionDetails(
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
    val description: String?,
    val dependencies: List<NpmPackageDependency>,
    val keywords: List<String>,
    val license: String?,
    val projectUrl: String?,
    val repositoryUrl: String?,
    val repositoryRevision: String?,
    val readme: String?,
    val unityVersion: String?
) : PackageVersionDetails
