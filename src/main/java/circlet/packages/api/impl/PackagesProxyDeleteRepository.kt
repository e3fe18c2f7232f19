package circlet.packages.api.impl

/**
 * Client call to API service "Packages".
 */
internal suspend fun PackagesProxy.deleteRepository() { return deleteRepositoryResult(null) }
