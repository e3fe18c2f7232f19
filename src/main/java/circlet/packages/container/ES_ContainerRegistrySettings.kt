/*
 * Settings for a container registry that combine the base package repository settings with the
 * proxy, publish and versioned retention policy capabilities.
 */
package circlet.packages.container

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepositoryProxy
import circlet.client.api.packages.PackageRepositoryPublish
import circlet.client.api.packages.RetentionPolicyParams
import circlet.client.api.packages.VersionedPackageRepositoryRetentionPolicy
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

/**
 * immutableTags is required, while retentionPolicyParams and immutablePackageVersions are nullable
 * overrides of inherited interface properties. It is stored in the database and exposed through
 * the API.
 */
@DbSerializable
@ApiSerializable
public data class ES_ContainerRegistrySettings(
    public val immutableTags: Boolean,
    public override val retentionPolicyParams: RetentionPolicyParams?,
    public override val immutablePackageVersions: Boolean?
) : ES_PackageRepositorySettings(), PackageRepositoryProxy, PackageRepositoryPublish,
    VersionedPackageRepositoryRetentionPolicy
