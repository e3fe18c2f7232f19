package circlet.client.api.packages

/**
 * Repository settings of a type that can proxy remote repositories.
 */
interface PackageRepositoryProxy
