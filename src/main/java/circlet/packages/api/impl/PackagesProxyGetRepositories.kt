package circlet.packages.api.impl

/**
 * Client call to API service "Packages".
 */
internal suspend fun PackagesProxy.getRepositories(): List<*> { return getRepositoriesResult() as List<*> }
