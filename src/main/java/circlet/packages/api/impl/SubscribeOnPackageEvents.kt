package circlet.packages.api.impl

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Always fails; never returns a channel.
 */
internal suspend fun ProjectPackagesProxy.subscribeOnPackageEvents(): ReceiveChannel<*> {
  // the request lambda is only created; the call fails before running it
  val result: suspend () -> Any? = { subscribeOnPackageEventsResult(null, null, null) }
  throw NullPointerException()
}
