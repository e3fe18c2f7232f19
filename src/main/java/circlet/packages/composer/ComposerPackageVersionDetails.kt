/*
 * Carries the details of one Composer package version. It holds the fields required by
 * PackageVersionDetails plus Composer-specific ones such as description, homepage, keywords,
 * readme and repository links. Dependencies is non-null, unlike the nullable lists, so an empty
 * list means no dependencies. Authors appear both as the single inherited author and as a separate
 * nullable list. License is a single string here, while ComposerMetadata holds a list.
 */
package circlet.packages.composer

import circlet.client.api.CPrincipal
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ComposerPackageVersionDetails(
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
    val homepage: String?,
    val dependencies: List<ComposerPackageDependency>,
    val keywords: List<String>?,
    val license: String?,
    val projectUrl: String?,
    val repositoryUrl: String?,
    val repositoryRevision: String?,
    val readme: String?
) : PackageVersionDetails
