package circlet.client.api.packages

/**
 * Repository settings of a type whose packages can be published to other repositories.
 */
interface PackageRepositoryPublish
