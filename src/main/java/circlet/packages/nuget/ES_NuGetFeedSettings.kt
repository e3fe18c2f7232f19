package circlet.packages.nuget

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageVulnerabilityChecks
import circlet.client.api.packages.RetentionPolicyParams
import circlet.client.api.packages.VersionedPackageRepositoryRetentionPolicy
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

/**
 * Settings of a NuGet feed; each may be absent.
 */
@ApiSerializable
@DbSerializable
data class ES_NuGetFeedSettings(
    override val retentionPolicyParams: RetentionPolicyParams?,
    override val immutablePackageVersions: Boolean?,
    override val checkVulnerabilities: Boolean?,
) : ES_PackageRepositorySettings(), VersionedPackageRepositoryRetentionPolicy, PackageVulnerabilityChecks
