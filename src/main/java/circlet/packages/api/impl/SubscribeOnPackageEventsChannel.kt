package circlet.packages.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.createCallContext

/**
 * Builds a call context for the proxy's service and then always fails, so the subscription packet
 * is never read.
 */
internal suspend fun ProjectPackagesProxy.subscribeOnPackageEventsChannel(subscription: Packet) {
  createCallContext(service)
  throw NullPointerException()
}
