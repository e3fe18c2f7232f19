@file:JvmName("FtsInternalToolsServiceProxyKt")

package circlet.client.api.impl

/**
 * Each call returns a new proxy instance over the given service, and the proxy keeps no state
 * between calls.
 */
internal fun circlet.client.api.FtsInternalToolsService.Companion.proxy(service: circlet.platform.client.ApiService): circlet.client.api.FtsInternalToolsService = FtsInternalToolsServiceProxy(service)
