/*
 * Holds the settings of a file repository, and the same class serves both database storage and the
 * API.
 */
package circlet.packages.files

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepositoryRetentionPolicy
import circlet.client.api.packages.RetentionPolicyParams
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

/**
 * Both fields have defaults, so a bare constructor call gives null retention params and
 * immutablePackageVersions set to true.
 */
@DbSerializable
@ApiSerializable
data class ES_FileRepositorySettings(override val retentionPolicyParams: RetentionPolicyParams? = null, override val immutablePackageVersions: Boolean? = true) :
    ES_PackageRepositorySettings(), PackageRepositoryRetentionPolicy
