package circlet.packages.api.impl

/**
 * Client call to API service "GlobalPackages".
 */
suspend fun GlobalPackagesProxy.updateNotifications() { return updateNotificationsResult(null, null, null) }
