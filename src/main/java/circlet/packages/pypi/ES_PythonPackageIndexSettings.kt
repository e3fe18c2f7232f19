/*
 * Holds the settings of a Python package index repository, serializable for the API and the
 * database, and implements the proxy, publish and versioned retention interfaces.
 */
package circlet.packages.pypi

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepositoryProxy
import circlet.client.api.packages.PackageRepositoryPublish
import circlet.client.api.packages.RetentionPolicyParams
import circlet.client.api.packages.VersionedPackageRepositoryRetentionPolicy
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

/**
 * Defaults are no retention parameters and immutable package versions, but both properties are
 * nullable, so either may still be null.
 */
@ApiSerializable
@DbSerializable
public data class ES_PythonPackageIndexSettings(
    override val retentionPolicyParams: RetentionPolicyParams? = null,
    override val immutablePackageVersions: Boolean? = true
) : ES_PackageRepositorySettings(), PackageRepositoryProxy, PackageRepositoryPublish, VersionedPackageRepositoryRetentionPolicy
