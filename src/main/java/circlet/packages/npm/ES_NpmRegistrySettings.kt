/*
 * Holds the settings of an npm registry, serializable over the API and to the database, and
 * exposes them through the shared interfaces for proxying, retention and vulnerability checks.
 */
package circlet.packages.npm

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepositoryProxy
import circlet.client.api.packages.PackageVulnerabilityChecks
import circlet.client.api.packages.RetentionPolicyParams
import circlet.client.api.packages.VersionedPackageRepositoryRetentionPolicy
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

/**
 * Every setting is nullable; both flags default to false and the retention parameters default to
 * null.
 */
@ApiSerializable
@DbSerializable
data class ES_NpmRegistrySettings(
    override val retentionPolicyParams: RetentionPolicyParams? = null,
    override val immutablePackageVersions: Boolean? = false,
    override val checkVulnerabilities: Boolean? = false,
) : ES_PackageRepositorySettings(), PackageRepositoryProxy, VersionedPackageRepositoryRetentionPolicy, PackageVulnerabilityChecks
