/*
 * Stores Composer repository settings for API and database serialization. It holds an optional
 * retention policy, null by default, and an immutability flag for package versions. That flag
 * defaults to false, but it is nullable, so callers can still set it to null.
 */
package circlet.packages.composer

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.RetentionPolicyParams
import circlet.client.api.packages.VersionedPackageRepositoryRetentionPolicy
import circlet.platform.api.serialization.ApiSerializable

import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class ES_ComposerRepositorySettings(
    override val retentionPolicyParams: RetentionPolicyParams? = null,
    override val immutablePackageVersions: Boolean? = false
) : VersionedPackageRepositoryRetentionPolicy, ES_PackageRepositorySettings()
