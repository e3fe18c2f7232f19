@file:JvmName("FtsInternalToolsServiceProxyKt")

package circlet.client.api.impl

/**
 * Each call returns a new proxy instance, and the proxy keeps no state between calls.
 */
internal fun circlet.client.api.FtsInternalToolsService.Companion.proxy(): circlet.client.api.FtsInternalToolsService = FtsInternalToolsServiceProxy()
