/*
 * Settings for a Dart package repository that keep a retention policy and an immutable-versions
 * flag, with equality, hashing and text form built from these two values.
 */
package circlet.packages.dart

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepositoryProxy
import circlet.client.api.packages.PackageRepositoryPublish
import circlet.client.api.packages.RetentionPolicyParams
import circlet.client.api.packages.VersionedPackageRepositoryRetentionPolicy
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

/**
 * Omitted arguments give no retention parameters and immutable versions switched on; passing null
 * for the flag is a separate state that compares unequal to the default true.
 */
@ApiSerializable
@DbSerializable
public class ES_DartRepositorySettings(retentionPolicyParams: RetentionPolicyParams? = null, immutablePackageVersions: Boolean? = true) : ES_PackageRepositorySettings(),
    PackageRepositoryProxy, PackageRepositoryPublish, VersionedPackageRepositoryRetentionPolicy {
    public override val retentionPolicyParams: RetentionPolicyParams? = retentionPolicyParams

    public override val immutablePackageVersions: Boolean? = immutablePackageVersions

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ES_DartRepositorySettings) return false

        if (retentionPolicyParams != other.retentionPolicyParams) return false
        if (immutablePackageVersions != other.immutablePackageVersions) return false

        return true
    }

    /**
     * Null adds 0, and Boolean hashes are 1231 for true and 1237 for false, so the defaults hash
     * to 31 * 0 + 1231 = 1231.
     */
    override fun hashCode(): Int {
        var result = retentionPolicyParams?.hashCode() ?: 0
        result = 31 * result + (immutablePackageVersions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ES_DartRepositorySettings(retentionPolicyParams=$retentionPolicyParams, immutablePackageVersions=$immutablePackageVersions)"
    }
}
