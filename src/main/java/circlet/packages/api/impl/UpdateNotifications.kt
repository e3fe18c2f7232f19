package circlet.packages.api.impl

/**
 * Always fails; the five-null lambda is never run.
 */
internal suspend fun ProjectPackagesProxy.updateNotifications() {
  // the request lambda is only created; the call fails before running it
  val result: suspend () -> Any? = { updateNotificationsResult(null, null, null, null, null) }
  throw NullPointerException()
}
