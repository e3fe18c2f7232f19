/*
 * Calls disableNotificationsResult with a null notificationId, project and repository, and
 * discards the result.
 */
package circlet.packages.api.impl

suspend fun ProjectPackagesProxy.disableNotifications(): Unit {
    disableNotificationsResult(null, null, null)
}
