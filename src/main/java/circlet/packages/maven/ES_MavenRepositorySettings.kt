/*
 * Settings for a Maven repository, stored in the database and sent over the API. By default
 * snapshots are enabled, there are no retention parameters, and immutable versions and
 * vulnerability checks are off. The two checks default to false rather than null, even though
 * their types allow null. The interfaces mark this repository kind as one that proxies, accepts
 * publishing, keeps a retention policy and checks vulnerabilities.
 */
package circlet.packages.maven

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepositoryProxy
import circlet.client.api.packages.PackageRepositoryPublish
import circlet.client.api.packages.PackageVulnerabilityChecks
import circlet.client.api.packages.RetentionPolicyParams
import circlet.client.api.packages.VersionedPackageRepositoryRetentionPolicy
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@DbSerializable
@ApiSerializable
data class ES_MavenRepositorySettings(
    val enableSnapshots: Boolean = true,
    override val retentionPolicyParams: RetentionPolicyParams? = null,
    override val immutablePackageVersions: Boolean? = false,
    override val checkVulnerabilities: Boolean? = false
) : ES_PackageRepositorySettings(), PackageRepositoryProxy, PackageRepositoryPublish, VersionedPackageRepositoryRetentionPolicy,
    PackageVulnerabilityChecks
