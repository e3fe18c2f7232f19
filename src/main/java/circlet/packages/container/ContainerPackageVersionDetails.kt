/*
 * Describes one stored version of a container package. It fills in every common field that
 * PackageVersionDetails requires, such as tags, timestamps, downloads and disk size. It adds
 * container manifest data: the schema version, media type and manifest type, optional image and
 * Helm chart payloads, and an optional reference to another package version.
 */
package circlet.packages.container

import circlet.client.api.CPrincipal
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionDetails
import circlet.client.api.packages.PackageVersionRef
import circlet.packages.container.model.ContainerHelmChart
import circlet.packages.container.model.ContainerImage
import circlet.platform.api.serialization.ApiSerializable

/**
 * Unlike the package type and the registry settings, this class is only API-serializable. It keeps
 * a full authors list next to the single inherited author. The three manifest descriptors are
 * non-null and must always be supplied.
 */
@ApiSerializable
public data class ContainerPackageVersionDetails(
    public override val type: PackageType,
    public override val repository: String,
    public override val name: String,
    public override val version: String,
    public override val tags: List<String>?,
    public override val created: Long,
    public override val accessed: Long?,
    public override val downloads: Long,
    public override val pinned: Boolean,
    public override val comment: String?,
    public override val diskSize: Long,
    public override val author: CPrincipal?,
    public val authors: List<CPrincipal>?,
    public override val origin: PackageOrigin?,
    public override val metadata: Map<String, String>?,
    public val schemaVersion: Int,
    public val mediaType: String,
    public val manifestType: String,
    public val image: ContainerImage?,
    public val chart: ContainerHelmChart?,
    public val subject: PackageVersionRef?
) : PackageVersionDetails
