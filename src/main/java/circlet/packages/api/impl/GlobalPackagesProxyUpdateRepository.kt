package circlet.packages.api.impl

/**
 * Client call to API service "GlobalPackages".
 */
suspend fun GlobalPackagesProxy.updateRepository() { return updateRepositoryResult(null, null, null, null) }
