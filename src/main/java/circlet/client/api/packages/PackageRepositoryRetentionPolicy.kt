package circlet.client.api.packages

/**
 * Repository settings with cleanup rules.
 */
interface PackageRepositoryRetentionPolicy {
    val retentionPolicyParams: RetentionPolicyParams?
    val immutablePackageVersions: Boolean?
}
