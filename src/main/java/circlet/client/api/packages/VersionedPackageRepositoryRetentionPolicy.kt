package circlet.client.api.packages

/**
 * Cleanup rules of a repository whose packages have versions.
 */
interface VersionedPackageRepositoryRetentionPolicy : PackageRepositoryRetentionPolicy
